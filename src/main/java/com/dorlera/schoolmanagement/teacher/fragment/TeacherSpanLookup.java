/*
 * Grid span rule for the gallery: items with adapter view type 0 take 6 spans and all others take
 * 1. Each lookup also writes the view type to the debug log.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class TeacherSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final GalleryFragment owner;

    TeacherSpanLookup(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public int getSpanSize(int i) {
        AppLogger.logDebug("check", "" + this.owner.galleryAdapter.getItemViewType(i));
        return this.owner.galleryAdapter.getItemViewType(i) == 0 ? 6 : 1;
    }
}
