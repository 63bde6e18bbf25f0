package com.cydarel.ajancy.commons.service.local;

/**
 * Posted when the app leaves home for the trip screen, so the home presenter keeps the stored
 * trips when it is destroyed.
 */
public class NavigateToTripEvent {
}
