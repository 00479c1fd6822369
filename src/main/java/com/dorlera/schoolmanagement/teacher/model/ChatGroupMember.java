/*
 * Keeps a teacher id, name and class section as strings starting as "", with a getter only for the
 * id.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class ChatGroupMember {
    private String TeacherId="", TeacherName="", ClassSection="";

    public ChatGroupMember(){}

    public String getTeacherId() {
        return TeacherId;
    }
}
