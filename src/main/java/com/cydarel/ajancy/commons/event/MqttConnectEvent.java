package com.cydarel.ajancy.commons.event;

/**
 * Posted by the background service when its MQTT session is up.
 */
public class MqttConnectEvent {
}
