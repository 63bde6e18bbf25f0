/*
 * Holds one user resource read from the server through the JSON:API converter: the @Id field takes
 * the resource id, the plain fields take its attributes, and the vehicle field is filled from a
 * relationship. Callers read it through getters; only the id, name and contact fields can be
 * changed afterwards.
 */
package com.cydarel.ajancy.commons.service.remote.aber.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * A user as the server sends it, a JSON:API "users" resource. A user with a passenger profile is
 * a passenger; any other is a driver, whose vehicle comes as the "vehicle" relationship.
 */
@Type("users")
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDto {

    @Id
    private String id;
    private String username;
    private String firstName;
    private String lastName;
    private String mobile;
    private String email;
    private String avatarUrl;
    private String personCode;
    /**
     * The score is kept as text, so a caller must parse it before doing any arithmetic with it.
     */
    private String totalScore;
    /**
     * Boxed, unlike the notification flags below: an absent credit or plan type stays null rather
     * than zero, so callers must check before unboxing.
     */
    private Long credit;
    private Integer vehiclePlanType;
    private String currentTripId;
    private String shebaNumber;
    /**
     * Typed as Object so any JSON shape the server sends here is accepted without a matching
     * class.
     */
    private Object passengerProfile;
    /**
     * Primitive flags: a user sent without them reads as false for all three.
     */
    private boolean receiveNotification;
    private boolean receiveSms;
    private boolean receiveMail;

    /**
     * Comes from the relationships member of the resource, not from its attributes.
     */
    @Relationship("vehicle")
    private VehicleDto vehicle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPersonCode() {
        return personCode;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public Long getCredit() {
        return credit;
    }

    public Integer getVehiclePlanType() {
        return vehiclePlanType;
    }

    public String getCurrentTripId() {
        return currentTripId;
    }

    public String getShebaNumber() {
        return shebaNumber;
    }

    public Object getPassengerProfile() {
        return passengerProfile;
    }

    public boolean isReceiveNotification() {
        return receiveNotification;
    }

    public boolean isReceiveSms() {
        return receiveSms;
    }

    public boolean isReceiveMail() {
        return receiveMail;
    }

    public VehicleDto getVehicle() {
        return vehicle;
    }
}
