// Stand-in for the RxJava-1 MQTT client wrapper's client factory (not served by any registry).
package com.cydarel.ajancy.rxmqtt;

import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttException;

public class RxMqttClientFactory {

    /**
     * Builds a client for tcp://host:port (ssl://host:port when useSsl); nothing connects yet.
     */
    public RxMqttAsyncClient create(String host, int port, String clientId, boolean useSsl,
                                    ClientType type, MqttClientPersistence persistence)
            throws RxMqttException {
        String uri = (useSsl ? "ssl://" : "tcp://") + host + ":" + port;
        try {
            return new RxMqttAsyncClient(uri, clientId, persistence);
        } catch (MqttException e) {
            throw new RxMqttException(e);
        }
    }
}
