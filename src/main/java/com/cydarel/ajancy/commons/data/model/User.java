package com.cydarel.ajancy.commons.data.model;

/**
 * The signed-in user, stored as a Driver or a Passenger under the session user id. upToDate tells
 * the repository whether the stored copy may be used instead of asking the server.
 */
public abstract class User implements Persistable {

    private String id;
    private String fullName;
    private String mobile;
    private String currentTripId;
    private Trip currentTrip;
    private boolean upToDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCurrentTripId() {
        return currentTripId;
    }

    public void setCurrentTripId(String currentTripId) {
        this.currentTripId = currentTripId;
    }

    public Trip getCurrentTrip() {
        return currentTrip;
    }

    public void setCurrentTrip(Trip currentTrip) {
        this.currentTrip = currentTrip;
    }

    public boolean getUpToDate() {
        return upToDate;
    }

    public void setUpToDate(boolean upToDate) {
        this.upToDate = upToDate;
    }
}
