package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Food;

import java.util.Collection;

// Gson type token for a collection of food entries.
class FoodTypeToken extends TypeToken<Collection<Food>> {
    /**
     * Gson reads only the generic supertype Collection<Food>; owner just records the sync task.
     */
    final FoodFragment.FoodSyncTask owner;

    FoodTypeToken(FoodFragment.FoodSyncTask foodSyncTask) {
        owner = foodSyncTask;
    }
}
