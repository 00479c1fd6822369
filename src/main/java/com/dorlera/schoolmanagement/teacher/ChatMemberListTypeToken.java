/*
 * Gson type token for a Collection of ChatGroupMember; subclassing TypeToken keeps the generic
 * argument readable at runtime despite erasure.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ChatGroupMember;

import java.util.Collection;

class ChatMemberListTypeToken extends TypeToken<Collection<ChatGroupMember>> {
    final ChatActivity activity;
    ChatMemberListTypeToken(ChatActivity activity) {
        super();
        this.activity = activity;
    }
}
