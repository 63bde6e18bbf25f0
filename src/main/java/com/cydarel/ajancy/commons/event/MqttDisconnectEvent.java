package com.cydarel.ajancy.commons.event;

/**
 * Posted by the background service when its MQTT session is down.
 */
public class MqttDisconnectEvent {
}
