package com.cydarel.ajancy.commons.service.remote.aber.endpoint.place.model.model;

/**
 * Body of POST /map/distance. No caller sends it.
 */
public class LocationAndEstimationRequestV2 {
}
