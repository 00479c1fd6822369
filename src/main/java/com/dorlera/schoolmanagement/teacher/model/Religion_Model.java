/*
 * Pairs a religion id with its label. The fields are public, so they can be read and written
 * either through the accessors or directly.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class Religion_Model {
    public  String ReligionId = "", Religion = "";

    public String getReligion() {
        return Religion;
    }

    public String getReligionId() {
        return ReligionId;
    }

    public void setReligion(String religion) {
        Religion = religion;
    }

    public void setReligionId(String religionId) {
        ReligionId = religionId;
    }
}
