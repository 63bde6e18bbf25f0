package com.cydarel.ajancy.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;

/**
 * The backend's MQTT side, on an embedded Moquette broker (a real broker, not a stand-in): it
 * admits a client only with username = user id and password = a valid access token of that user
 * (else CONNACK 4), publishes push messages to NOTIFICATIONS.&lt;userId&gt;, and reads the
 * locations drivers publish on COORDINATE.&lt;driverId&gt; into their vehicles.
 */
final class Broker {

    private final Server server = new Server();
    private final Data data;
    private final ObjectMapper mapper = new ObjectMapper();

    Broker(Data data) {
        this.data = data;
    }

    /** Admits a client whose password is a live access token of the user named as username. */
    static final class TokenAuthenticator implements IAuthenticator {

        private final Data data;

        TokenAuthenticator(Data data) {
            this.data = data;
        }

        @Override
        public boolean checkValid(String clientId, String username, byte[] password) {
            if (username == null || password == null) {
                return false;
            }
            synchronized (data) {
                Data.User user = data.userOfToken(new String(password, StandardCharsets.UTF_8));
                return user != null && user.id.equals(username);
            }
        }
    }

    void start(int port) throws IOException {
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("websocket_port", "disabled");
        config.setProperty("allow_anonymous", "false");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        server.startServer(new MemoryConfig(config), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "coordinates";
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                try {
                    if (msg.getTopicName().startsWith("COORDINATE.")) {
                        JsonNode location = mapper.readTree(msg.getPayload().toString(StandardCharsets.UTF_8));
                        synchronized (data) {
                            Data.Vehicle v = data.vehicleOfDriver(msg.getTopicName().substring("COORDINATE.".length()));
                            if (v != null && location.has("lat") && location.has("lng")) {
                                v.lat = location.get("lat").asDouble();
                                v.lng = location.get("lng").asDouble();
                            }
                        }
                    }
                } catch (IOException e) {
                    System.out.println("unreadable location on " + msg.getTopicName());
                } finally {
                    msg.getPayload().release();
                }
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                error.printStackTrace();
            }
        }), null, new TokenAuthenticator(data), null);
    }

    /** Publishes {"code":code,"id":tripId,"message":message} to the user's NOTIFICATIONS topic. */
    void push(String userId, int code, String tripId, String message) {
        String json = Data.JSON.objectNode().put("code", code).put("id", tripId).put("message", message).toString();
        server.internalPublish(MqttMessageBuilders.publish().topicName("NOTIFICATIONS." + userId).retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE).payload(Unpooled.copiedBuffer(json, StandardCharsets.UTF_8)).build(), "backend");
        System.out.println("push to NOTIFICATIONS." + userId + ": " + json);
    }
}
