/*
 * A stored leg holding its own id, the id of its root trip, both end points and the address of its
 * end.
 */
package com.cydarel.ajancy.commons.data.model;

import com.cydarel.ajancy.commons.service.remote.json.geojson.Point;

/**
 * One leg of a multi-destination trip; parentId is the id of its root trip.
 */
public class SubTrip implements Persistable {

    private String id;
    /**
     * Set by ModelMapper.createTrip to the parent's id; DaoSessionWrapper.fill finds a trip's legs
     * by matching this column, so a leg with a null or stale parentId is no longer loaded with any
     * trip.
     */
    private String parentId;
    private Point startLocation;
    private Point endLocation;
    private String endAddress;

    public SubTrip() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Point getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(Point startLocation) {
        this.startLocation = startLocation;
    }

    public Point getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(Point endLocation) {
        this.endLocation = endLocation;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }
}
