// Stand-in for the RxJava-1 MQTT client wrapper's received message (not served by any registry).
package com.cydarel.ajancy.rxmqtt;

public class ReceivedMessage {
    final String topic;
    private final String text;

    ReceivedMessage(String topic, String text) {
        this.topic = topic;
        this.text = text;
    }

    /**
     * The payload as UTF-8 text.
     */
    public String getText() {
        return text;
    }
}
