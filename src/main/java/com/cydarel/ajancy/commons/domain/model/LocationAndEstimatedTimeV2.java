package com.cydarel.ajancy.commons.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Response item of the distance request. No field of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationAndEstimatedTimeV2 {
}
