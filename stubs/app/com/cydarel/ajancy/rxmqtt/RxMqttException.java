// Stand-in for the RxJava-1 MQTT client wrapper's exception (not served by any registry).
package com.cydarel.ajancy.rxmqtt;

/**
 * Wraps a Paho failure; its message is the cause's text, e.g. "Bad user name or password (4)".
 */
public class RxMqttException extends Exception {
    public RxMqttException(Throwable cause) {
        super(cause);
    }
}
