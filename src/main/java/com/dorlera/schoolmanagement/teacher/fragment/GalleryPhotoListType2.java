/*
 * Gives Gson the generic type Collection<GalleryPhoto> through getType() and holds the
 * DocumentSyncResultTask that creates it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.GalleryPhoto;

import java.util.Collection;

class GalleryPhotoListType2 extends TypeToken<Collection<GalleryPhoto>> {
    final DocumentSyncResultTask owner;

    GalleryPhotoListType2(DocumentSyncResultTask task) {
        this.owner = task;
    }
}
