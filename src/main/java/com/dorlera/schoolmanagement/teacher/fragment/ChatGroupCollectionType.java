/*
 * TypeToken subclass whose getType() yields Collection<ChatGroup> at runtime, which Gson needs to
 * deserialize a list because generic arguments are erased.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ChatGroup;

import java.util.Collection;

class ChatGroupCollectionType extends TypeToken<Collection<ChatGroup>> {
    final ChatListFragment.GroupSyncTask owner;

    ChatGroupCollectionType(final ChatListFragment.GroupSyncTask groupSyncTask) {
        this.owner = groupSyncTask;
    }
}
