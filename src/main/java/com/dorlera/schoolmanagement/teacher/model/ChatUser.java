/*
 * Declares id, name, group flag and members as private strings starting as "", with no accessors.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class ChatUser {
    private String Id="",Name="",IsGroup="",Members="";

    public ChatUser(){}
}
