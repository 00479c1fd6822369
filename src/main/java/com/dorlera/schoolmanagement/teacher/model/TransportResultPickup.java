/*
 * One pickup point and its time, both empty strings by default.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class TransportResultPickup {
    String PointName="",PickTime="";

    public String getPickTime() {
        return PickTime;
    }

    public String getPointName() {
        return PointName;
    }

    /**
     * The arguments run point name first, then pick time.
     */
    public TransportResultPickup(String pointName, String pickTime){
        this.PickTime=pickTime;
        this.PointName=pointName;
    }

    public TransportResultPickup(){
    }
}
