/*
 * Holds three strings that start empty; StartText and AchieverName have getters, SortOrder has
 * none, and no method here sets any of them.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class Achiever {

    public String getAchieverName() {
        return AchieverName;
    }

    public String getStartText() {
        return StartText;
    }

    private String StartText = "";
    private String AchieverName = "";
    private String SortOrder = "";
}
