/*
 * Holds one VehicleState under the "state" key; its JSON spelling comes from VehicleState, and a
 * null state is written as null.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.vehicle.model;

import com.cydarel.ajancy.commons.data.model.VehicleState;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of PUT /vehicles/{id}/state: {"state": "active"}.
 */
public class VehicleStateWrapper {

    @JsonProperty("state")
    private final VehicleState state;

    public VehicleStateWrapper(VehicleState state) {
        this.state = state;
    }
}
