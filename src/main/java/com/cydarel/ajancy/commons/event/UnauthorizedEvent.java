package com.cydarel.ajancy.commons.event;

/**
 * Posted when the token refresh is refused: the session is over and the driver must log in again.
 */
public class UnauthorizedEvent {
}
