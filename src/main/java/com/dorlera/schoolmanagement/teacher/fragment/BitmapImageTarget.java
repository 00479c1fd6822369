/*
 * Fixes Glide's SimpleTarget to Bitmap so subclasses receive loaded bitmaps.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.graphics.Bitmap;

abstract class BitmapImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
}
