package com.cydarel.ajancy.commons.service.local;

/**
 * Posted by InternetConnectivityService when the device is offline.
 */
public class InternetDisconnectedEvent {
}
