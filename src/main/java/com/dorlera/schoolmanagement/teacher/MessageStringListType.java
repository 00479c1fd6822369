/*
 * Gson type token for Collection<String>, keeping the element type readable at runtime for
 * deserialization.
 */
package com.dorlera.schoolmanagement.teacher;

import java.util.Collection;

class MessageStringListType extends com.google.gson.reflect.TypeToken<Collection<String>> {

    final SendStudentMessageActivity.LoadAuthPersonsTask holder;

    MessageStringListType(SendStudentMessageActivity.LoadAuthPersonsTask holder) {
        this.holder = holder;
    }
}
