/*
 * Stores a coordinate as latitude and longitude, built from plain numbers, an Android Location or
 * GeoJSON coordinates, and hands it out as raw values or as a Maps LatLng.
 */
package com.cydarel.ajancy.commons.service.remote.json.geojson;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A GeoJSON point. In JSON its coordinates come longitude first, as GeoJSON writes them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Point {

    private final double latitude;
    private final double longitude;

    public Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Point(Location location) {
        this(location.getLatitude(), location.getLongitude());
    }

    @JsonCreator
    Point(@JsonProperty("coordinates") double[] coordinates) {
        // GeoJSON order is reversed here: coordinates [51.4, 35.7] give latitude 35.7 and
        // longitude 51.4. An array of fewer than two values throws.
        this(coordinates[1], coordinates[0]);
    }

    public double latitude() {
        return latitude;
    }

    public double longitude() {
        return longitude;
    }

    public LatLng latLng() {
        return new LatLng(latitude, longitude);
    }
}
