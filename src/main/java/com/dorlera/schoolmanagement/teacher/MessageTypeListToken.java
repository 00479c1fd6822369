/*
 * Gson type token for a Collection of MessageType, which lets Gson deserialize a JSON array into
 * that generic type; the task reference is only stored.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.MessageType;

import java.util.Collection;

class MessageTypeListToken extends TypeToken<Collection<MessageType>> {

    final SendStudentMessageActivity.LoadMessageTypesTask outer;

    MessageTypeListToken(SendStudentMessageActivity.LoadMessageTypesTask _ref) {
        super();
        this.outer = _ref;
    }
}
