// Stand-in for the RxJava-1 MQTT client wrapper's client type (not served by any registry).
package com.cydarel.ajancy.rxmqtt;

/**
 * Kind of client the factory builds; only the asynchronous one is used.
 */
public enum ClientType {
    Async
}
