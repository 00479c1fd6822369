/*
 * Holds one vehicle and its route: identifier, number, type and capacity strings, lists of pickup
 * and drop points, a separate pointsOrdering list of TransportResultPickup items, and two
 * String-to-String maps for pickup and drop. All fields are package-private, default to empty
 * strings and empty collections, and have a getter and a setter. No method derives one field from
 * another, so whoever fills the object must keep the lists and maps consistent.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;
import java.util.HashMap;

public class Transport {
    String VehicleId="",VehicleNumber="",Route="",VehicleType="",VehicleCapacity="";
    /**
     * Starts as an empty list, so the getter returns a non-null value until a setter replaces the
     * reference.
     */
    ArrayList<TransportResultPickup> ResultPickup = new ArrayList<>();
    ArrayList<TransportResultDrop> ResultDrop = new ArrayList<>();
    ArrayList<TransportResultPickup> pointsOrdering = new ArrayList<>();
    HashMap<String ,String > hashMapPickup = new HashMap<>();
    HashMap<String ,String > hashMapDrop = new HashMap<>();

    public void setRoute(String route) {
        Route = route;
    }

    public void setResultDrop(ArrayList<TransportResultDrop> resultDrop) {
        ResultDrop = resultDrop;
    }

    public void setResultPickup(ArrayList<TransportResultPickup> resultPickup) {
        ResultPickup = resultPickup;
    }

    public ArrayList<TransportResultDrop> getResultDrop() {
        return ResultDrop;
    }

    public ArrayList<TransportResultPickup> getResultPickup() {
        return ResultPickup;
    }

    public String getRoute() {
        return Route;
    }

    public String getVehicleCapacity() {
        return VehicleCapacity;
    }

    public String getVehicleId() {
        return VehicleId;
    }

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    /**
     * Stores the reference as given; this list holds pickup-type items but is kept apart from
     * ResultPickup.
     */
    public void setPointsOrdering(ArrayList<TransportResultPickup> pointsOrdering) {
        this.pointsOrdering = pointsOrdering;
    }

    public void setVehicleCapacity(String vehicleCapacity) {
        VehicleCapacity = vehicleCapacity;
    }

    public void setVehicleId(String vehicleId) {
        VehicleId = vehicleId;
    }

    public void setVehicleNumber(String vehicleNumber) {
        VehicleNumber = vehicleNumber;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    /**
     * Returns the stored map itself, so callers can put entries into it directly without calling
     * setHashMapDrop.
     */
    public HashMap<String, String> getHashMapDrop() {
        return hashMapDrop;
    }

    public HashMap<String, String> getHashMapPickup() {
        return hashMapPickup;
    }

    public ArrayList<TransportResultPickup> getPointsOrdering() {
        return pointsOrdering;
    }

    public void setHashMapDrop(HashMap<String, String> hashMapDrop) {
        this.hashMapDrop = hashMapDrop;
    }

    public void setHashMapPickup(HashMap<String, String> hashMapPickup) {
        this.hashMapPickup = hashMapPickup;
    }

}
