/*
 * Read-only holder that Jackson fills from the server info. Absent numeric keys stay 0, absent
 * strings stay null, and keys not listed here are skipped.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.server.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of GET /. serverTime is in seconds; updateRequired is null unless an update is due.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiInfo {

    @JsonProperty("serverTime")
    private long serverTime;

    @JsonProperty("driverMinimumCredit")
    private long driverMinimumCredit;

    @JsonProperty("passengerMinimumCredit")
    private long passengerMinimumCredit;

    /**
     * Stored as a float, unlike the whole-number limits beside it.
     */
    @JsonProperty("minimumCreditCoefficient")
    private float minimumCreditCoefficient;

    @JsonProperty("supportPhoneNumber")
    private String supportPhoneNumber;

    @JsonProperty("updateRequired")
    private String updateRequired;

    @JsonProperty("marketLink")
    private String marketLink;

    /**
     * Seconds, so multiply by 1000 before comparing with System.currentTimeMillis(); for example
     * 90 becomes 90000.
     */
    public long getServerTime() {
        return serverTime;
    }

    public long getDriverMinimumCredit() {
        return driverMinimumCredit;
    }

    public long getPassengerMinimumCredit() {
        return passengerMinimumCredit;
    }

    public float getMinimumCreditCoefficient() {
        return minimumCreditCoefficient;
    }

    public String getSupportPhoneNumber() {
        return supportPhoneNumber;
    }

    /**
     * A missing key and an explicit null both read as null here, so test for null rather than
     * emptiness.
     */
    public String getUpdateRequired() {
        return updateRequired;
    }

    public String getMarketLink() {
        return marketLink;
    }
}
