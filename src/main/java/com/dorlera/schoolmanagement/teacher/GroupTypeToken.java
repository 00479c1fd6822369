/*
 * Keeps Collection<Group> available at runtime through a Gson TypeToken subclass, so getType()
 * lets Gson turn a JSON array into Group objects.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Group;

import java.util.Collection;

class GroupTypeToken extends TypeToken<Collection<Group>> {
    final SendGroupMessageActivity.LoadGroupsTask wrapper;

    GroupTypeToken(SendGroupMessageActivity.LoadGroupsTask wrapper) {
        this.wrapper = wrapper;
    }
}
