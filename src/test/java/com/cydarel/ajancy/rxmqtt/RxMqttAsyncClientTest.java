package com.cydarel.ajancy.rxmqtt;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.interception.InterceptHandler;

import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;

public class RxMqttAsyncClientTest {
    private Server broker;
    private int port;

    @Before
    public void startBroker() throws Exception {
        ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        port = socket.getLocalPort();
        socket.close();
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("websocket_port", "disabled");
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        broker = new Server();
        // the broker takes the access token "token" as the only valid password
        broker.startServer(new MemoryConfig(config), Collections.<InterceptHandler>emptyList(), null,
                new IAuthenticator() {
                    @Override
                    public boolean checkValid(String clientId, String username, byte[] password) {
                        return "token".equals(new String(password));
                    }
                }, null);
    }

    @After
    public void stopBroker() {
        broker.stopServer();
    }

    private RxMqttAsyncClient client(String password) throws RxMqttException {
        RxMqttAsyncClient client = new RxMqttClientFactory()
                .create("127.0.0.1", port, "42", false, ClientType.Async, new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName("42");
        options.setPassword(password.toCharArray());
        options.setCleanSession(false);
        client.setConnectOptions(options);
        return client;
    }

    @Test
    public void receivesPublishedMessagesOnTopicsMatchingThePattern() throws Exception {
        RxMqttAsyncClient client = client("token");
        TestSubscriber<ConnectionStatus> statuses = new TestSubscriber<>();
        client.statusReports().subscribe(statuses);

        client.connect().toBlocking().single();
        client.subscribe("COORDINATE.42", 1).toBlocking().single();
        client.subscribe("NOTIFICATIONS.42", 2).toBlocking().single();
        TestSubscriber<ReceivedMessage> received = new TestSubscriber<>();
        client.messagesOn("NOTIFICATIONS.42").subscribe(received);
        client.publish("COORDINATE.42", "{\"lat\":35.7}".getBytes()).toBlocking().single();
        client.publish("NOTIFICATIONS.42", "{\"code\":1}".getBytes()).toBlocking().single();

        received.awaitValueCount(1, 5, TimeUnit.SECONDS);
        assertEquals(1, received.getOnNextEvents().size());
        assertEquals("{\"code\":1}", received.getOnNextEvents().get(0).getText());
        assertEquals(true, client.isConnected());
        assertEquals(ClientState.Connected, statuses.getOnNextEvents().get(0).getState());
        client.disconnect().toBlocking().subscribe();
    }

    @Test
    public void rejectedPasswordReportsPahoMessages() throws Exception {
        RxMqttAsyncClient client = client("expired");
        TestSubscriber<ConnectionStatus> statuses = new TestSubscriber<>();
        client.statusReports().subscribe(statuses);

        TestSubscriber<IMqttToken> connect = new TestSubscriber<>();
        client.connect().subscribe(connect);
        connect.awaitTerminalEvent(5, TimeUnit.SECONDS);

        // the service refreshes its token on exactly these two messages
        assertEquals("Bad user name or password (4)", connect.getOnErrorEvents().get(0).getMessage());
        assertEquals(ClientState.ConnectingFailed, statuses.getOnNextEvents().get(0).getState());
        assertEquals("Bad user name or password", statuses.getOnNextEvents().get(0).getError().getMessage());
        // and then reconnects once disconnecting completes, which it does at once when not connected
        TestSubscriber<IMqttToken> disconnect = new TestSubscriber<>();
        client.disconnect().subscribe(disconnect);
        disconnect.assertCompleted();
    }
}
