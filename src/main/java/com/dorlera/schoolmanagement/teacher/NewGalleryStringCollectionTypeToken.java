/*
 * Gson type token that keeps Collection<String> available at runtime, so JSON can be parsed into a
 * typed string collection.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class NewGalleryStringCollectionTypeToken extends TypeToken<Collection<String>> {
    final NewGalleryActivity.AuthPersonListTask owner;

    NewGalleryStringCollectionTypeToken(NewGalleryActivity.AuthPersonListTask owner) {
        this.owner = owner;
    }
}
