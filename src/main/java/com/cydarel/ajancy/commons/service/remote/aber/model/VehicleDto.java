/*
 * Holds one vehicle resource as the JSON:API converter reads it, with read-only getters for its
 * attributes; the owning driver is given as a plain id, not as a relationship.
 */
package com.cydarel.ajancy.commons.service.remote.aber.model;

import com.cydarel.ajancy.commons.data.model.VehicleState;
import com.cydarel.ajancy.commons.service.remote.json.geojson.Point;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * A vehicle as the server sends it, a JSON:API "vehicles" resource.
 */
@Type("vehicles")
@JsonIgnoreProperties(ignoreUnknown = true)
public class VehicleDto {

    @Id
    private String id;
    private String driverId;
    private String name;
    private String plateNumberImage;
    /**
     * Mapped onto the VehicleState enum by Jackson.
     */
    private VehicleState state;
    /**
     * Read through Point's JSON creator, which swaps the GeoJSON longitude-first pair into
     * latitude and longitude.
     */
    private Point location;

    public String getId() {
        return id;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getName() {
        return name;
    }

    public String getPlateNumberImage() {
        return plateNumberImage;
    }

    public VehicleState getState() {
        return state;
    }

    public Point getLocation() {
        return location;
    }
}
