package com.cydarel.ajancy.commons.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Response of the v1.1 price request. No field of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TripPrice {
}
