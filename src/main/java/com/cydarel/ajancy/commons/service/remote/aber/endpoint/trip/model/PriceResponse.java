package com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of POST /trips/price. No caller reads it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceResponse {
}
