package com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of POST /auth/token. Read by Jackson from the server and kept by Gson in the session
 * store, both through the fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Token {

    @JsonProperty("accessToken")
    private String accessToken;

    @JsonProperty("refreshToken")
    private String refreshToken;

    @JsonProperty("userId")
    private String userId;

    @JsonProperty("needToRegister")
    private boolean needToRegister;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public boolean needToRegister() {
        return needToRegister;
    }
}
