/*
 * Holds one vehicle record with its type, number, driver details and a sync timestamp, all as
 * strings exposed through getters and setters.
 */
package com.dorlera.schoolmanagement.teacher.model;

/**
 * This is model class and contains information
 * of the vehicle and its driver.
 */

public class SelfTransport {
    /**
     * Fields have package-private access, so other classes in this package can read or assign them
     * directly, bypassing the setters; each starts as an empty string.
     */
    String VehicleTypeId = "";
    /**
     * VehicleType and VehicleTypeId are set separately, and nothing here keeps them in step.
     */
    String VehicleType = "";
    String VehicleNumber = "";
    String DriverName = "";
    String DriverContactNumber = "";
    String DrivingLicenceNumber = "";
    String DriverPhoto = "";
    /**
     * The sync date-time is unparsed text with no enforced format, so comparing two values depends
     * on the format the caller stores.
     */
    String StudentVehicleSyncDateTime = "";

    public String getDriverContactNumber() {
        return DriverContactNumber;
    }

    public String getDriverName() {
        return DriverName;
    }

    public String getDriverPhoto() {
        return DriverPhoto;
    }

    public String getDrivingLicenceNumber() {
        return DrivingLicenceNumber;
    }

    public String getStudentVehicleSyncDateTime() {
        return StudentVehicleSyncDateTime;
    }

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public String getVehicleTypeId() {
        return VehicleTypeId;
    }

    /**
     * Setter parameters are lower-camel while the fields are upper-camel, so the bare assignment
     * reaches the field without needing this.
     */
    public void setDriverContactNumber(String driverContactNumber) {
        DriverContactNumber = driverContactNumber;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public void setDriverPhoto(String driverPhoto) {
        DriverPhoto = driverPhoto;
    }

    public void setDrivingLicenceNumber(String drivingLicenceNumber) {
        DrivingLicenceNumber = drivingLicenceNumber;
    }

    public void setStudentVehicleSyncDateTime(String studentVehicleSyncDateTime) {
        StudentVehicleSyncDateTime = studentVehicleSyncDateTime;
    }

    public void setVehicleNumber(String vehicleNumber) {
        VehicleNumber = vehicleNumber;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        VehicleTypeId = vehicleTypeId;
    }
}
