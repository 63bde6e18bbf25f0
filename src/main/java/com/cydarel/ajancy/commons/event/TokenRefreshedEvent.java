package com.cydarel.ajancy.commons.event;

/**
 * Posted after a token refresh, with the new access token (already stored).
 */
public class TokenRefreshedEvent {

    public final String accessToken;

    public TokenRefreshedEvent(String accessToken) {
        this.accessToken = accessToken;
    }
}
