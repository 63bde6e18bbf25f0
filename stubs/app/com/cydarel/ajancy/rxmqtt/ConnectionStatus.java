// Stand-in for the RxJava-1 MQTT client wrapper's status report (not served by any registry).
package com.cydarel.ajancy.rxmqtt;

/**
 * One state change of a client, with the error that caused it (Paho's exception), if any.
 */
public class ConnectionStatus {
    private final ClientState state;
    private final Throwable error;

    public ConnectionStatus(ClientState state, Throwable error) {
        this.state = state;
        this.error = error;
    }

    public ClientState getState() {
        return state;
    }

    public Throwable getError() {
        return error;
    }
}
