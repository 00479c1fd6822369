/*
 * Gson type token that captures Collection of EventCalendar through subclassing and keeps its
 * EventSyncTask owner.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.EventCalendar;

import java.util.Collection;

class EventListTypeToken extends TypeToken<Collection<EventCalendar>> {
    final EventCalendarFragment.EventSyncTask owner;
    EventListTypeToken(EventCalendarFragment.EventSyncTask ownerArg) {
        owner = ownerArg;
    }
}
