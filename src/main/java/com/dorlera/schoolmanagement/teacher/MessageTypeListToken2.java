/*
 * Gson TypeToken subclass whose generic supertype captures Collection<MessageType>, letting Gson
 * read a JSON array into MessageType objects; owner holds the creating task.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.MessageType;

import java.util.Collection;

class MessageTypeListToken2 extends TypeToken<Collection<MessageType>> {
    final SendGroupMessageActivity.LoadMessageTypesTask owner;

    MessageTypeListToken2(SendGroupMessageActivity.LoadMessageTypesTask owner) {
        this.owner = owner;
    }
}
