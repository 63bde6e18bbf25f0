/*
 * Checks that each TripState, VehicleState and PaymentMethod constant comes back from its own
 * value. It also checks that Jackson writes and reads these enums by that value, not by constant
 * name.
 */
package com.cydarel.ajancy.commons.data.model;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

/** Trip, vehicle and payment states go to the database and the server as their values and come back. */
public class StateValuesTest {

    @Test
    public void everyValueMapsBack() {
        // Covers every constant, so a new constant without a matching fromValue case fails here.
        for (TripState state : TripState.values()) {
            assertEquals(state, TripState.fromValue(state.getValue()));
        }
        for (VehicleState state : VehicleState.values()) {
            assertEquals(state, VehicleState.fromValue(state.getValue()));
        }
        for (PaymentMethod method : PaymentMethod.values()) {
            assertEquals(method, PaymentMethod.fromValue(method.getValue()));
        }
    }

    @Test
    public void jsonCarriesTheValue() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // The JSON is the lower-case text value, not the constant name WAITING_LOAD.
        assertEquals("\"waiting_load\"", mapper.writeValueAsString(TripState.WAITING_LOAD));
        assertEquals(VehicleState.IN_TRIP, mapper.readValue("\"in_trip\"", VehicleState.class));
        // PaymentMethod is read from the bare JSON number 1, while the two state enums use quoted
        // strings.
        assertEquals(PaymentMethod.CREDIT, mapper.readValue("1", PaymentMethod.class));
    }
}
