/*
 * A Gson TypeToken for Collection<SendMessage>, so the generic element type survives when parsing
 * a JSON list. It also stores the task it was created for.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.SendMessage;

import java.util.Collection;

class SendMessageListType extends TypeToken<Collection<SendMessage>> {
    final SendMessageFragment.FetchSentMessagesTask action;

    SendMessageListType(SendMessageFragment.FetchSentMessagesTask expiryAction) {
        action = expiryAction;
    }
}
