/*
 * Holds a group's id, name and type as public strings that are also reachable through getters and
 * setters, all starting as null.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class Group {
    public String GroupId;
    public String GroupName;

    public String getGroupId() {
        return GroupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupId(String grouId) {
        this.GroupId = grouId;
    }

    public void setGroupName(String groupName) {
        this.GroupName = groupName;
    }

    public String getGroupType() {
        return GroupType;
    }

    public void setGroupType(String groupType) {
        this.GroupType = groupType;
    }

    /**
     * The field is declared after its accessors, which Java permits; like the other two fields it
     * is public and starts as null.
     */
    public String GroupType;
}
