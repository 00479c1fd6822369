/*
 * Gson type token that captures Collection of MessageToSchool through subclassing and keeps its
 * PendingSyncTask owner.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.MessageToSchool;

import java.util.Collection;

class MessageListTypeToken extends TypeToken<Collection<MessageToSchool>> {
    final PendingMessagesFragment.PendingSyncTask owner;
    MessageListTypeToken(PendingMessagesFragment.PendingSyncTask ownerArg) {
        owner = ownerArg;
    }
}
