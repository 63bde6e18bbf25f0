package com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model;

/**
 * Body of the v1.2 POST /trips. The driver app sends none.
 */
public class TripRequestV2 {
}
