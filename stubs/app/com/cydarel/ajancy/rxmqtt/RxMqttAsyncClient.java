// Stand-in for the RxJava-1 MQTT client wrapper's asynchronous client (not served by any
// registry): Paho's MqttAsyncClient with each action as an Observable.
package com.cydarel.ajancy.rxmqtt;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.nio.charset.Charset;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class RxMqttAsyncClient {
    private final MqttAsyncClient client;
    private MqttConnectOptions options = new MqttConnectOptions();
    private final Subject<ConnectionStatus, ConnectionStatus> statuses =
            PublishSubject.<ConnectionStatus>create().toSerialized();
    private final Subject<ReceivedMessage, ReceivedMessage> messages =
            PublishSubject.<ReceivedMessage>create().toSerialized();

    RxMqttAsyncClient(String uri, String clientId, MqttClientPersistence persistence) throws MqttException {
        client = new MqttAsyncClient(uri, clientId, persistence);
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverUri) {
                statuses.onNext(new ConnectionStatus(ClientState.Connected, null));
            }

            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                messages.onNext(new ReceivedMessage(topic, new String(message.getPayload(), Charset.forName("UTF-8"))));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public void setConnectOptions(MqttConnectOptions options) {
        this.options = options;
    }

    /**
     * Connects on subscription. A failure is also reported as ConnectingFailed on statusReports.
     */
    public Observable<IMqttToken> connect() {
        return observe(new PahoAction() {
            @Override
            public void start(IMqttActionListener listener) throws MqttException {
                client.connect(options, null, listener);
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                statuses.onNext(new ConnectionStatus(ClientState.ConnectingFailed, throwable.getCause()));
            }
        });
    }

    /**
     * Completes at once when the client is not connected.
     */
    public Observable<IMqttToken> disconnect() {
        return Observable.defer(new Func0<Observable<IMqttToken>>() {
            @Override
            public Observable<IMqttToken> call() {
                if (!client.isConnected()) {
                    return Observable.empty();
                }
                return observe(new PahoAction() {
                    @Override
                    public void start(IMqttActionListener listener) throws MqttException {
                        client.disconnect(null, listener);
                    }
                });
            }
        });
    }

    /**
     * Connected on every (re)connection, ConnectingFailed with Paho's exception when connect fails.
     */
    public Observable<ConnectionStatus> statusReports() {
        return statuses.onBackpressureBuffer();
    }

    public Observable<IMqttToken> subscribe(final String topic, final int qos) {
        return observe(new PahoAction() {
            @Override
            public void start(IMqttActionListener listener) throws MqttException {
                client.subscribe(topic, qos, null, listener);
            }
        });
    }

    /**
     * Messages arriving from now on whose topic matches the regular expression.
     */
    public Observable<ReceivedMessage> messagesOn(final String topicRegex) {
        return messages.onBackpressureBuffer().filter(new Func1<ReceivedMessage, Boolean>() {
            @Override
            public Boolean call(ReceivedMessage message) {
                return message.topic.matches(topicRegex);
            }
        });
    }

    public Observable<IMqttToken> publish(final String topic, final byte[] payload) {
        return observe(new PahoAction() {
            @Override
            public void start(IMqttActionListener listener) throws MqttException {
                client.publish(topic, new MqttMessage(payload), null, listener);
            }
        });
    }

    private interface PahoAction {
        void start(IMqttActionListener listener) throws MqttException;
    }

    /**
     * Starts the action on subscription; emits its token and completes, or fails with an
     * RxMqttTokenException around Paho's exception.
     */
    private Observable<IMqttToken> observe(final PahoAction action) {
        return Observable.create(new Observable.OnSubscribe<IMqttToken>() {
            @Override
            public void call(final Subscriber<? super IMqttToken> subscriber) {
                try {
                    action.start(new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken token) {
                            subscriber.onNext(token);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onFailure(IMqttToken token, Throwable exception) {
                            subscriber.onError(new RxMqttTokenException(exception));
                        }
                    });
                } catch (MqttException e) {
                    subscriber.onError(new RxMqttTokenException(e));
                }
            }
        });
    }
}
