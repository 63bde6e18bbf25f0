/*
 * The JSON:API converter fills this leg: the resource id goes to id, attributes match the other
 * fields by name, and unknown attributes are skipped.
 */
package com.cydarel.ajancy.commons.service.remote.aber.model;

import com.cydarel.ajancy.commons.service.remote.json.geojson.Point;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * One leg of a trip as the server sends it, a JSON:API "subtrips" resource.
 */
@Type("subtrips")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubTripDto {

    @Id
    private String id;
    /**
     * GeoJSON points; null when the server omits the attribute.
     */
    private Point startLocation;
    private Point endLocation;
    private String endAddress;

    public String getId() {
        return id;
    }

    public Point getStartLocation() {
        return startLocation;
    }

    public Point getEndLocation() {
        return endLocation;
    }

    public String getEndAddress() {
        return endAddress;
    }
}
