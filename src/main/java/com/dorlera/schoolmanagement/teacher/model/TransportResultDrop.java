/*
 * One drop point with its time; both fields default to empty and have no setters.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class TransportResultDrop {
    String PointName="",DropTime="";

    public String getDropTime() {
        return DropTime;
    }

    public String getPointName() {
        return PointName;
    }
}
