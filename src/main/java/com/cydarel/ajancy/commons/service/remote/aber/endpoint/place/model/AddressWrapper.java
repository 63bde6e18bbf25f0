package com.cydarel.ajancy.commons.service.remote.aber.endpoint.place.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of GET /map/geocode/reverse/{hash}. No caller reads it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressWrapper {
}
