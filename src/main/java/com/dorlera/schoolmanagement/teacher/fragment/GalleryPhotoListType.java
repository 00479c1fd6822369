/*
 * Gson type token capturing Collection<GalleryPhoto>, so getType() returns that parameterized
 * type; the sync task is only stored.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.GalleryPhoto;

import java.util.Collection;

class GalleryPhotoListType extends TypeToken<Collection<GalleryPhoto>> {
    final GallerySyncTask owner;

    GalleryPhotoListType(GallerySyncTask syncTask) {
        owner = syncTask;
    }
}
