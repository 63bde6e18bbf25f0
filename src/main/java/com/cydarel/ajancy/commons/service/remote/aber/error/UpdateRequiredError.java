package com.cydarel.ajancy.commons.service.remote.aber.error;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of an HTTP 426 answer: where the new version of the app can be had.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateRequiredError {

    @JsonProperty("updateLink")
    private String updateLink;

    public String getUpdateLink() {
        return updateLink;
    }
}
