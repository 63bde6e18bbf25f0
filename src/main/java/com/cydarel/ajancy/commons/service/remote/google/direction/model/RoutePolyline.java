/*
 * Holds a route's encoded polyline string, exposed to JSON under the name "points", and decodes it
 * on demand into a list of map coordinates through MapUtils.
 */
package com.cydarel.ajancy.commons.service.remote.google.direction.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;
import com.cydarel.ajancy.commons.util.MapUtils;

import java.util.List;

public class RoutePolyline {
    String rawPointList;

    @JsonProperty("points")
    public String getRawPointList() {
        return rawPointList;
    }

    /**
     * Kept out of JSON so only the raw string is mapped; the string is decoded again on every
     * call.
     */
    @JsonIgnore
    public List<LatLng> getPointList() {
        return MapUtils.decodePolyline(rawPointList);
    }
}
