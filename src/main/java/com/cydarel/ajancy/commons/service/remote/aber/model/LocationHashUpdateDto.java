package com.cydarel.ajancy.commons.service.remote.aber.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.cydarel.ajancy.commons.util.GeoHashes;

/**
 * Transfer object to be sent to server for updating driver location
 */
public class LocationHashUpdateDto {

    @JsonProperty("point")
    private String locationPoint;

    public LocationHashUpdateDto() {
    }

    /**
     * Convert latitude and longitude to geo Hash before putting in DTO
     * @param latitude latitude value
     * @param longitude longitude value
     */
    public LocationHashUpdateDto(Double latitude, Double longitude) {
        // The 12 passed to GeoHashes.encode sets the hash precision. The server gets only this
        // string under the JSON key "point", never the raw coordinates.
        locationPoint = GeoHashes.encode(latitude, longitude, 12);
    }

    public String getLocationPoint() {
        return locationPoint;
    }

    public void setLocationPoint(String locationPoint) {
        this.locationPoint = locationPoint;
    }
}
