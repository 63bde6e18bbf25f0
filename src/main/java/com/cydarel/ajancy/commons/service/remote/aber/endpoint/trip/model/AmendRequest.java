package com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The amend part of a trip update. The trip screen sends it empty; the class annotation lets
 * Jackson write it as {}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AmendRequest {
}
