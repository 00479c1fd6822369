package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

/**
 * The subclass keeps Collection<String> at runtime, so Gson can deserialize into it.
 */
class NewGalleryStringCollectionTypeToken extends TypeToken<Collection<String>> {
    final NewGalleryActivity.NewGalleryStringLoader owner;

    NewGalleryStringCollectionTypeToken(NewGalleryActivity.NewGalleryStringLoader owner) {
        this.owner = owner;
    }
}
