package com.cydarel.ajancy.commons.event;

/**
 * Posted by the background service when the driver's location could not be sent.
 */
public class DriverLocationErrorEvent {
}
