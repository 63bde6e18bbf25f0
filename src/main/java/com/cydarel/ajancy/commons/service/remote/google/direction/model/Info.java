package com.cydarel.ajancy.commons.service.remote.google.direction.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A distance or duration as the Directions API gives it: text to show and the raw value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Info {

    private final String text;
    private final String value;

    @JsonCreator
    public Info(@JsonProperty("text") String text, @JsonProperty("value") String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
