/*
 * Immutable body set once from four strings; with no getters, Jackson writes the annotated private
 * fields directly.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of POST /auth/verification, which asks for the SMS code.
 */
public class MobileVerificationRequest {

    @JsonProperty("countryCode")
    private final String countryCode;

    @JsonProperty("phoneNumber")
    private final String phoneNumber;

    @JsonProperty("verificationCode")
    private final String verificationCode;

    @JsonProperty("deviceId")
    private final String deviceId;

    /**
     * Values are stored as given; a null argument is written as JSON null, because no inclusion
     * rule leaves it out.
     */
    public MobileVerificationRequest(String countryCode, String phoneNumber, String verificationCode, String deviceId) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.verificationCode = verificationCode;
        this.deviceId = deviceId;
    }
}
