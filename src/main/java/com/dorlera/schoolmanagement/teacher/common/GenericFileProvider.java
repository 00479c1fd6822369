/*
 * A support FileProvider subclass that adds no behaviour of its own.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
