/*
 * Declares five private string fields starting as "", with only a no-argument constructor and no
 * accessors.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class CalendarFood {
    private String FoodId="",FoodDetailsId="",FoodDate="",FoodName="",FoodColor="";

    public CalendarFood(){}
}
