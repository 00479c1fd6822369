/*
 * Gson type token that captures Collection of Holiday through subclassing and keeps its
 * HolidayLoadTask owner.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Holiday;

import java.util.Collection;

class HolidayListTypeToken extends TypeToken<Collection<Holiday>> {
    final HolidayFragment.HolidayLoadTask owner;
    HolidayListTypeToken(HolidayFragment.HolidayLoadTask ownerArg) {
        owner = ownerArg;
    }
}
