/*
 * Exposes a recipient's name and start text, both starting empty, through getters only.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class Recipient {
    private String RecipientName = "", StartText = "", SortOrder = "";

    public String getRecipientName() {
        return RecipientName;
    }

    public String getStartText() {
        return StartText;
    }
}
