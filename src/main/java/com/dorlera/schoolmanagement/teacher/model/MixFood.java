/*
 * Groups food items under one date. Both fields are public. FoodDate starts empty, but
 * mixFoodItems is null until assigned, so iterating over it needs a null check.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.List;

public class MixFood {
    public String FoodDate = "";
    public List<MixFoodItem> mixFoodItems;

    public String getFoodDate() {
        return FoodDate;
    }

    public List<MixFoodItem> getMixFoodItems() {
        return mixFoodItems;
    }

    public void setFoodDate(String foodDate) {
        FoodDate = foodDate;
    }

    public void setMixFoodItems(List<MixFoodItem> mixFoodItems) {
        this.mixFoodItems = mixFoodItems;
    }
}
