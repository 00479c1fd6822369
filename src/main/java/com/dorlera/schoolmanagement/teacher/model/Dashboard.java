/*
 * Holds one dashboard tile as a title and a count. Both are public strings that are null until
 * set, and the count is text, not a number.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class Dashboard {
    public String Title;
    public String Count;



    public Dashboard()

    {

    }

    public String getCount() {
        return Count;
    }

    public String getTitle() {
        return Title;
    }

    public void setCount(String count) {
        Count = count;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
