/*
 * Holds one food entry (ids, name, date and colour), all as strings defaulting to "".
 */
package com.dorlera.schoolmanagement.teacher.model;

public class Food
{
    /**
     * The fields are public as well as having setters, so same-object values can change through
     * either path.
     */
    public String FoodId = "";
    public String FoodDetailsId = "";
    public String FoodName = "";
    public String FoodDate = "";
    public String FoodColor = "";

    public String getFoodColor() {
        return FoodColor;
    }

    public String getFoodDate() {
        return FoodDate;
    }

    public String getFoodDetailsId() {
        return FoodDetailsId;
    }

    public String getFoodId() {
        return FoodId;
    }

    public String getFoodName() {
        return FoodName;
    }

    public void setFoodColor(String foodColor) {
        this.FoodColor = foodColor;
    }

    public void setFoodDate(String foodDate) {
        this.FoodDate = foodDate;
    }

    public void setFoodDetailsId(String foodDetailsId) {
        this.FoodDetailsId = foodDetailsId;
    }

    public void setFoodId(String foodId) {
        this.FoodId = foodId;
    }

    public void setFoodName(String foodName) {
        this.FoodName = foodName;
    }
}
