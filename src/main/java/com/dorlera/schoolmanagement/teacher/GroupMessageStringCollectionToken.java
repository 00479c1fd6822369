/*
 * Gson type token that captures Collection<String> through subclassing, so JSON arrays can be
 * parsed into that generic type despite erasure.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class GroupMessageStringCollectionToken extends TypeToken<Collection<String>> {
    final NewOfflineSendGroupMessageActivity.AuthPersonListTask host;

    GroupMessageStringCollectionToken(NewOfflineSendGroupMessageActivity.AuthPersonListTask task) {
        this.host = task;
    }
}
