package com.dorlera.schoolmanagement.teacher.common;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.TransportResultPickup;

import java.util.Collection;

/**
 * Gson type token for a collection of transport pickup results.
 */
class TransportPickupListTypeToken extends TypeToken<Collection<TransportResultPickup>> {
    final TeacherDatabaseHelper teacherDatabaseHelper;

    /**
     * Subclassing keeps Collection<TransportResultPickup> available at runtime so Gson can build
     * typed elements.
     */
    TransportPickupListTypeToken(TeacherDatabaseHelper caller) {
        teacherDatabaseHelper = caller;
    }
}
