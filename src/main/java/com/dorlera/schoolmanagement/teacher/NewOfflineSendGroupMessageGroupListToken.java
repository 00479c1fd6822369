/*
 * Gson type token capturing Collection<Group>, so a JSON group list can be parsed into that
 * generic collection type.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Group;

import java.util.Collection;

class NewOfflineSendGroupMessageGroupListToken extends TypeToken<Collection<Group>> {
    final NewOfflineSendGroupMessageActivity.GroupListTask host;

    NewOfflineSendGroupMessageGroupListToken(NewOfflineSendGroupMessageActivity.GroupListTask task) {
        this.host = task;
    }
}
