package com.cydarel.ajancy.commons.service.remote.google.direction.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One step of a Leg; only its polyline is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Step {

    @JsonProperty("polyline")
    private RoutePolyline polyline;

    public RoutePolyline getPolyline() {
        return polyline;
    }
}
