// Stand-in for the vincent file picker's Directory (com.vincent.filepicker:MultiTypeFilePicker, not
// served): a folder and the picked-kind files in it. Its body is the project's copy of the
// library class, c_2.
package com.vincent.filepicker.filter.entity;

public class Directory<T extends BaseFile> extends c_2<T> {
}
