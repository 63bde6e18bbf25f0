package com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model;

/**
 * Body of the v1.1 POST /trips/price. No caller sends it.
 */
public class PriceRequestV2 {
}
