package com.cydarel.ajancy.commons.service.remote.aber.endpoint.favorite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A favourite place of /favorites. The driver app does not use favourites.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavoritePlaceDto {
}
