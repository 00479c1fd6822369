/*
 * Gson TypeToken subclass capturing the generic type Collection<ChatGroupMember>, which erasure
 * would otherwise lose; activity stores the ForwardChatMessageActivity that built it.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ChatGroupMember;

import java.util.Collection;

class ForwardChatMemberListType
        extends TypeToken<Collection<ChatGroupMember>> {
    final ForwardChatMessageActivity activity;

    ForwardChatMemberListType(ForwardChatMessageActivity activity) {
        this.activity = activity;
    }
}
