/*
 * Read-only trip model filled by the JSON:API converter. The resource id goes to id, attributes
 * match the plain fields by name, and the four @Relationship fields are resolved from the
 * document's relationships. Getters hand back the stored values without computing anything.
 */
package com.cydarel.ajancy.commons.service.remote.aber.model;

import com.cydarel.ajancy.commons.data.model.PaymentMethod;
import com.cydarel.ajancy.commons.data.model.TripState;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.Interrupt;
import com.cydarel.ajancy.commons.service.remote.google.direction.model.Info;
import com.cydarel.ajancy.commons.service.remote.json.geojson.Point;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

import java.util.List;

/**
 * A trip as the server sends it, a JSON:API "trips" resource. Driver, passenger, assigned vehicle
 * and sub trips come as relationships; expiresAt and date are epoch milliseconds.
 */
@Type("trips")
@JsonIgnoreProperties(ignoreUnknown = true)
public class TripDto {

    @Id
    private String id;
    private String tripCode;
    private TripState state;
    private long expiresAt;
    /**
     * Boxed, unlike expiresAt: a missing date reads as null, while a missing expiresAt reads as 0.
     */
    private Long date;
    private long cost;
    private long finalCost;
    private String startAddress;
    private String endAddress;
    private String changeLog;
    private String trafficZone;
    private Point startLocation;
    private Point endLocation;
    private Info distance;
    private Interrupt interrupt;
    private boolean isReserve;
    private boolean isRoundTrip;
    private PaymentMethod paymentMethod;

    @Relationship("driver")
    private UserDto driver;

    @Relationship("passenger")
    private UserDto passenger;

    @Relationship("assignedVehicle")
    private VehicleDto assignedVehicle;

    /**
     * Kept in the order the relationship lists them.
     */
    @Relationship("subTrips")
    private List<SubTripDto> subTrips;

    public String getId() {
        return id;
    }

    public String getTripCode() {
        return tripCode;
    }

    public TripState getState() {
        return state;
    }

    /**
     * Epoch milliseconds, so it compares directly with System.currentTimeMillis(), unlike
     * ApiInfo's server time, which is in seconds.
     */
    public long getExpiresAt() {
        return expiresAt;
    }

    public Long getDate() {
        return date;
    }

    public long getCost() {
        return cost;
    }

    public long getFinalCost() {
        return finalCost;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getTrafficZone() {
        return trafficZone;
    }

    public Point getStartLocation() {
        return startLocation;
    }

    public Point getEndLocation() {
        return endLocation;
    }

    public Info getDistance() {
        return distance;
    }

    public Interrupt getInterrupt() {
        return interrupt;
    }

    /**
     * Jackson derives the property name isReserve from getIsReserve. A getter named isReserve()
     * would yield reserve instead, which no longer matches the field or the JSON key.
     */
    public boolean getIsReserve() {
        return isReserve;
    }

    /**
     * Named the same way as getIsReserve, so the property stays isRoundTrip.
     */
    public boolean getIsRoundTrip() {
        return isRoundTrip;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public UserDto getDriver() {
        return driver;
    }

    public UserDto getPassenger() {
        return passenger;
    }

    public VehicleDto getAssignedVehicle() {
        return assignedVehicle;
    }

    public List<SubTripDto> getSubTrips() {
        return subTrips;
    }
}
