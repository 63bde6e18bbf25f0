package com.cydarel.ajancy.commons.service.remote.aber.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of GET /rating-options. No caller reads it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RatingOptionDto {
}
