/*
 * Holds one TripState under the "state" key; its JSON spelling comes from TripState, and a null
 * state is written as null.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model;

import com.cydarel.ajancy.commons.data.model.TripState;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of PUT /trips/{id}/state: {"state": "accepted"}.
 */
public class TripStateWrapper {

    @JsonProperty("state")
    private final TripState state;

    public TripStateWrapper(TripState state) {
        this.state = state;
    }
}
