package com.cydarel.ajancy.commons.service.remote.google.direction.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A Directions API answer: the routes found between the two points.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Direction {

    @JsonProperty("routes")
    private List<Route> routeList;

    public List<Route> getRouteList() {
        return routeList;
    }
}
