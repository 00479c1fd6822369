/*
 * Subclassing Gson's TypeToken keeps the generic type Collection<SelfTransport> at runtime, so
 * Gson can deserialize JSON into that collection type.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.SelfTransport;

import java.util.Collection;

class StaffSelfTransportTypeToken extends TypeToken<Collection<SelfTransport>> {
    final StaffDetailActivity.StaffDetailLoadTask owner;

    StaffSelfTransportTypeToken(StaffDetailActivity.StaffDetailLoadTask staffDetailLoadTask) {
        this.owner = staffDetailLoadTask;
    }
}
