package com.dorlera.schoolmanagement.teacher.common;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.TransportResultDrop;

import java.util.Collection;

/**
 * Gson type token for a collection of transport drop results.
 */
class TransportDropListTypeToken extends TypeToken<Collection<TransportResultDrop>> {
    final TeacherDatabaseHelper teacherDatabaseHelper;

    /**
     * getType() on this subclass gives Gson Collection<TransportResultDrop>, which type erasure
     * would hide.
     */
    TransportDropListTypeToken(TeacherDatabaseHelper caller) {
        teacherDatabaseHelper = caller;
    }
}
