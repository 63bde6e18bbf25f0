package com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of POST /auth/token. The fields of the login and refresh variants live here, because the
 * request is written as this declared type (Jackson) and read back from the session store as this
 * type (Gson); unset fields are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AccessTokenRequest {

    @JsonProperty("clientId")
    private String clientId;

    @JsonProperty("clientSecret")
    private String clientSecret;

    @JsonProperty("scope")
    private String scope;

    @JsonProperty("hwid")
    private String hwid;

    @JsonProperty("pushToken")
    private String pushToken;

    @JsonProperty("mobile")
    private String mobile;

    @JsonProperty("token")
    private String token;

    @JsonProperty("refreshToken")
    private String refreshToken;

    @JsonProperty("grantType")
    private String grantType;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getHwid() {
        return hwid;
    }

    public void setHwid(String hwid) {
        this.hwid = hwid;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }
}
