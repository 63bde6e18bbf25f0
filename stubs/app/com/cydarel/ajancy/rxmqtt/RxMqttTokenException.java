// Stand-in for the RxJava-1 MQTT client wrapper's token exception (not served by any registry).
package com.cydarel.ajancy.rxmqtt;

/**
 * An action (connect, subscribe, publish, disconnect) that Paho refused or failed.
 */
public class RxMqttTokenException extends RxMqttException {
    public RxMqttTokenException(Throwable cause) {
        super(cause);
    }
}
