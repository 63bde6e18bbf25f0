/*
 * A null amend is written as "amend": null, since no inclusion rule leaves it out.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of PUT /trips/{id}.
 */
public class UpdateTripRequest {

    @JsonProperty("amend")
    private final AmendRequest amend;

    public UpdateTripRequest(AmendRequest amend) {
        this.amend = amend;
    }
}
