package com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model;

/**
 * Body of PUT /trips/{id}/rate. No caller sends it.
 */
public class RateRequest {
}
