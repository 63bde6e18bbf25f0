/*
 * Holds one trip with its stored columns and the related objects filled in around them. The driver
 * and the passenger each come as an id plus an object, while assignedVehicle and subTrips have no
 * id column here. ModelMapper sets the columns from the server, and DaoSessionWrapper.fill loads
 * the objects from the ids, so the pairs agree only after a fill or a createTrip.
 */
package com.cydarel.ajancy.commons.data.model;

import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.Interrupt;
import com.cydarel.ajancy.commons.service.remote.google.direction.model.Info;
import com.cydarel.ajancy.commons.service.remote.json.geojson.Point;

import java.util.List;

/**
 * A trip as the driver sees it. Root trips have no parentId; their sub trips point back at them.
 * expiresAt and date are epoch milliseconds; trafficZone is "0", "1" or "2".
 */
public class Trip implements Persistable {

    private String id;
    private String tripCode;
    private TripState state;
    /**
     * Null for root trips; ModelMapper does not set it, so a trip built from a TripDto is a root.
     */
    private String parentId;
    private String driverId;
    /**
     * The setters do not keep this in step with driverId; changing one leaves the other as it was.
     */
    private Driver driver;
    private String passengerId;
    /**
     * After a fill, the passenger's current trip can be this same Trip object, so trip, passenger
     * and current trip form a cycle that any recursive walk over the graph must stop at.
     */
    private Passenger passenger;
    /**
     * Comes from the trip's own DTO in createTrip but from the driver's vehicleId in a fill, so a
     * trip with no driver loses it after a fill.
     */
    private Vehicle assignedVehicle;
    /**
     * Never null after createTrip; after a fill it holds the stored legs whose parentId is this
     * trip's id, in query order.
     */
    private List<SubTrip> subTrips;
    /**
     * expiresAt is primitive and reads 0 when unset, while date is boxed and can be null.
     */
    private long expiresAt;
    private Long date;
    /**
     * Whole amounts as long; cost and finalCost are both copied from the server, with no rounding
     * or conversion here.
     */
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
    /**
     * Primitive booleans default to false, and the getters keep "Is" in their names, as
     * getIsReserve and getIsRoundTrip.
     */
    private boolean isReserve;
    private boolean isRoundTrip;
    /**
     * Can be null, since PaymentMethod.fromValue gives null for a value it does not know.
     */
    private PaymentMethod paymentMethod;

    public Trip() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTripCode() {
        return tripCode;
    }

    public void setTripCode(String tripCode) {
        this.tripCode = tripCode;
    }

    public TripState getState() {
        return state;
    }

    public void setState(TripState state) {
        this.state = state;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public Passenger getPassenger() {
        return passenger;
    }

    public void setPassenger(Passenger passenger) {
        this.passenger = passenger;
    }

    public Vehicle getAssignedVehicle() {
        return assignedVehicle;
    }

    public void setAssignedVehicle(Vehicle assignedVehicle) {
        this.assignedVehicle = assignedVehicle;
    }

    public List<SubTrip> getSubTrips() {
        return subTrips;
    }

    public void setSubTrips(List<SubTrip> subTrips) {
        this.subTrips = subTrips;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public long getCost() {
        return cost;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public long getFinalCost() {
        return finalCost;
    }

    public void setFinalCost(long finalCost) {
        this.finalCost = finalCost;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public String getTrafficZone() {
        return trafficZone;
    }

    public void setTrafficZone(String trafficZone) {
        this.trafficZone = trafficZone;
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

    public Info getDistance() {
        return distance;
    }

    public void setDistance(Info distance) {
        this.distance = distance;
    }

    public Interrupt getInterrupt() {
        return interrupt;
    }

    public void setInterrupt(Interrupt interrupt) {
        this.interrupt = interrupt;
    }

    public boolean getIsReserve() {
        return isReserve;
    }

    public void setIsReserve(boolean isReserve) {
        this.isReserve = isReserve;
    }

    public boolean getIsRoundTrip() {
        return isRoundTrip;
    }

    public void setIsRoundTrip(boolean isRoundTrip) {
        this.isRoundTrip = isRoundTrip;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
