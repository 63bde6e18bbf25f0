package com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model;

/**
 * Body of POST /trips (a passenger's trip request). The driver app sends none.
 */
public class TripRequest {
}
