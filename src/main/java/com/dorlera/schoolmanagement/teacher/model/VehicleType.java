/*
 * A vehicle type with id, name and capacity strings, all empty by default; Capacity has no getter
 * or setter, so only this class can read or change it.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class VehicleType {
    private String VehicleTypeId="",VehicleType="",Capacity="";

    public String getVehicleType() {
        return VehicleType;
    }

    public String getVehicleTypeId() {
        return VehicleTypeId;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        VehicleTypeId = vehicleTypeId;
    }
}
