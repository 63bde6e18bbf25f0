package com.cydarel.ajancy.commons.service.remote.aber.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A driver's position: body of PUT /vehicles/{id}/coordinate and the payload published on the
 * driver's COORDINATE topic, {"lat": 35.7, "lng": 51.4}.
 */
public class LocationUpdateDto {

    @JsonProperty("lat")
    private final double lat;

    @JsonProperty("lng")
    private final double lng;

    public LocationUpdateDto(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
