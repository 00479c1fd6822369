/*
 * Gson TypeToken subclass that captures Collection<Achievement> at runtime, so a JSON array can be
 * deserialized into Achievement objects; owner holds the creating refresh task.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Achievement;

import java.util.Collection;

class AchievementListToken2 extends TypeToken<Collection<Achievement>> {
    final AchievementFragment2.AchievementRefreshTask owner;

    AchievementListToken2(AchievementFragment2.AchievementRefreshTask task) {
        super();
        this.owner = task;
    }
}
