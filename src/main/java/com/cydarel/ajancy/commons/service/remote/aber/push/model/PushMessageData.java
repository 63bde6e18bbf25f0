package com.cydarel.ajancy.commons.service.remote.aber.push.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A push message from the driver's NOTIFICATIONS topic: {"code": 1, "id": "trip id",
 * "message": "text"}. code is a {@link PushMessageCode} value; id names the trip.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PushMessageData {

    @JsonProperty("code")
    private int code;

    @JsonProperty("id")
    private String id;

    @JsonProperty("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
