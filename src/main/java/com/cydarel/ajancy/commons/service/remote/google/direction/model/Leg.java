package com.cydarel.ajancy.commons.service.remote.google.direction.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * One leg of a Route, made of steps that each carry an encoded polyline.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Leg {

    @JsonProperty("steps")
    private List<Step> stepList;

    /**
     * The points of every step's polyline, in driving order.
     */
    public ArrayList<LatLng> getDirectionPoint() {
        ArrayList<LatLng> points = new ArrayList<>();
        for (Step step : stepList) {
            points.addAll(step.getPolyline().getPointList());
        }
        return points;
    }
}
