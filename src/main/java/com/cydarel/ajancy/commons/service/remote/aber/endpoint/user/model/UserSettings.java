package com.cydarel.ajancy.commons.service.remote.aber.endpoint.user.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of PUT /users/{id}/setting. The driver's field lives here, because the body is written as
 * this declared type; unset fields are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserSettings {

    @JsonProperty("vehiclePlanType")
    protected Integer vehiclePlanType;
}
