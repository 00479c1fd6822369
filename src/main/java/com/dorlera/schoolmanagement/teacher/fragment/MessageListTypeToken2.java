/*
 * Gson TypeToken for a Collection of MessageToSchool. Subclassing keeps the generic element type
 * available through getType.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.MessageToSchool;

import java.util.Collection;

class MessageListTypeToken2 extends TypeToken<Collection<MessageToSchool>> {

    /**
     * Only stored by the constructor; no code in this class reads it.
     */
    final PendingMessagesFragment.PendingRefreshTask owner;

    MessageListTypeToken2(com.dorlera.schoolmanagement.teacher.fragment.PendingMessagesFragment.PendingRefreshTask fragment) {
        owner = fragment;
    }
}
