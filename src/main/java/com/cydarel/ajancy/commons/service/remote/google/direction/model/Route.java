package com.cydarel.ajancy.commons.service.remote.google.direction.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One route of a Direction: a leg per stretch between waypoints.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Route {

    @JsonProperty("legs")
    private List<Leg> legList;

    public List<Leg> getLegList() {
        return legList;
    }
}
