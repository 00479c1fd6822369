package com.dorlera.schoolmanagement.teacher.fragment;

import android.graphics.Bitmap;

/**
 * Adds no members; all behaviour comes from the generic superclass, bound to Bitmap.
 */
class BitmapImageTarget extends c.a.a.h.b.g_2<Bitmap> {
}
