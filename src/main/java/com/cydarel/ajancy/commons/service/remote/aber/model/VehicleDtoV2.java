package com.cydarel.ajancy.commons.service.remote.aber.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the v1.2 GET /vehicles/find. No caller reads it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VehicleDtoV2 {
}
