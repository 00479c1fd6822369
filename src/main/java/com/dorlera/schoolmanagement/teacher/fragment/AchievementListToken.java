/*
 * Gson type token capturing Collection<Achievement>, so a JSON array can be deserialized into
 * achievements. It keeps a reference to the sync task that creates it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.Achievement;

import java.util.Collection;

class AchievementListToken extends com.google.gson.reflect.TypeToken<Collection<Achievement>> {
    final AchievementFragment2.AchievementSyncTask owner;

    AchievementListToken(AchievementFragment2.AchievementSyncTask owner1) {
        super();
        owner = owner1;
    }
}
