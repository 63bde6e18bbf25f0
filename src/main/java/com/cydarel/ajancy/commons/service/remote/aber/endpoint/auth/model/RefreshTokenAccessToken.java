package com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model;

/**
 * Refresh request: refresh token and grant type "refresh_token" (fields on AccessTokenRequest).
 */
public class RefreshTokenAccessToken extends AccessTokenRequest {
}
