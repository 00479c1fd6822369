/*
 * Gson TypeToken subclass that keeps Collection<SendMessage> at runtime, so a JSON array parses
 * into SendMessage objects; owner holds the refresh task.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.SendMessage;

import java.util.Collection;

class SendMessageListToken extends TypeToken<Collection<SendMessage>> {
    final SendMessageFragment.RefreshSentMessagesTask owner;

    SendMessageListToken(SendMessageFragment.RefreshSentMessagesTask task) {
        super();
        this.owner = task;
    }
}
