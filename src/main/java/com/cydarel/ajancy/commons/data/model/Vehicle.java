/*
 * Holds a driver's vehicle as a plain bean with getters and setters, so both the local store and
 * Jackson can fill it. Fields in the JSON that have no match here are skipped instead of failing
 * the read.
 */
package com.cydarel.ajancy.commons.data.model;

import com.cydarel.ajancy.commons.service.remote.json.geojson.Point;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A driver's vehicle with its duty state and last known location. Also read from the server's
 * JSON (the coordinate update answers with the vehicle).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Vehicle implements Persistable {

    private String id;
    private String driverId;
    private String name;
    private String plateNumberImage;
    /**
     * Filled through VehicleState.fromValue, so a state string the enum does not know leaves this
     * null instead of failing the read; code that reads it must allow a null state.
     */
    private VehicleState state;
    private Point location;

    /**
     * Jackson uses this public no-argument constructor to create the object before it calls the
     * setters.
     */
    public Vehicle() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlateNumberImage() {
        return plateNumberImage;
    }

    public void setPlateNumberImage(String plateNumberImage) {
        this.plateNumberImage = plateNumberImage;
    }

    public VehicleState getState() {
        return state;
    }

    public void setState(VehicleState state) {
        this.state = state;
    }

    public Point getLocation() {
        return location;
    }

    public void setLocation(Point location) {
        this.location = location;
    }
}
