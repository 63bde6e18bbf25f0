/*
 * A User with contact, score, credit and vehicle plan data, plus two object references that the
 * local store fills in from ids. ModelMapper.updateDriver writes the plain fields;
 * DaoSessionWrapper.fill sets vehicle and profile.
 */
package com.cydarel.ajancy.commons.data.model;

/**
 * A driver with the vehicle and profile it owns. vehicle and profile are the rows stored under
 * vehicleId and the driver's id.
 */
public class Driver extends User {

    private String email;
    private String avatarUrl;
    private String personCode;
    private String totalScore;
    /**
     * Boxed, so it can be null; check it before unboxing.
     */
    private Long credit;
    private Integer vehiclePlanType;
    /**
     * Setting vehicleId does not change vehicle; the object matches the id only after the driver
     * is filled again from the store.
     */
    private String vehicleId;
    private Vehicle vehicle;
    /**
     * The fill loads this by driverId with limit 1, so one profile is shown even if several rows
     * match, and it is null when none is stored.
     */
    private DriverProfile profile;

    public Driver() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPersonCode() {
        return personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    /**
     * A String, because it goes straight into TextView.setText.
     */
    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public Long getCredit() {
        return credit;
    }

    public void setCredit(Long credit) {
        this.credit = credit;
    }

    public Integer getVehiclePlanType() {
        return vehiclePlanType;
    }

    public void setVehiclePlanType(Integer vehiclePlanType) {
        this.vehiclePlanType = vehiclePlanType;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public DriverProfile getProfile() {
        return profile;
    }

    public void setProfile(DriverProfile profile) {
        this.profile = profile;
    }
}
