// Stand-in for the RxJava-1 MQTT client wrapper's connection state (not served by any registry).
package com.cydarel.ajancy.rxmqtt;

public enum ClientState {
    Connected, ConnectingFailed
}
