/*
 * One food entry with id, name, colour and details id, all public strings starting empty. Only
 * colour and name have getters.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class MixFoodItem {
    public String FoodId = "", FoodName = "", FoodColor = "", FoodDetailsId = "";

    public String getFoodColor() {
        return FoodColor;
    }

    public void setFoodDetailsId(String foodDetailsId) {
        FoodDetailsId = foodDetailsId;
    }

    /**
     * The parameter is named foodName, but its value is stored in FoodId.
     */
    public void setFoodId(String foodName) {
        FoodId = foodName;
    }

    public void setFoodName(String foodName) {
        FoodName = foodName;
    }

    public void setFoodColor(String foodColor) {
        FoodColor = foodColor;
    }

    public String getFoodName() {
        return FoodName;
    }
}
