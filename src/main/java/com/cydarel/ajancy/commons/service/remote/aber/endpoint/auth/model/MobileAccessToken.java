package com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model;

/**
 * Login request: mobile number and the SMS code as token (fields on AccessTokenRequest).
 */
public class MobileAccessToken extends AccessTokenRequest {
}
