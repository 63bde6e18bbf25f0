package com.cydarel.ajancy.driver.push;

/**
 * Thrown by a handler given a message whose code is not its own.
 */
public class InvalidPushMessageException extends RuntimeException {

    public InvalidPushMessageException(String message) {
        super(message);
    }
}
