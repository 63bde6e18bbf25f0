package com.cydarel.ajancy.commons.event;

/**
 * Posted when the driver asks to retry after a GPS error.
 */
public class GpsErrorEvent {
}
