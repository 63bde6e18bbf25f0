package com.cydarel.ajancy.commons.service.remote.aber;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Addresses of the servers the app talks to. The defaults come from server.properties, shipped
 * with the app; a Java system property of the same name overrides each one.
 */
public final class ServerAddress {

    private static final Properties DEFAULTS = new Properties();

    static {
        InputStream in = ServerAddress.class.getResourceAsStream("/server.properties");
        try {
            DEFAULTS.load(in);
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("server.properties cannot be read", e);
        }
    }

    private ServerAddress() {
    }

    private static String get(String key) {
        return System.getProperty(key, DEFAULTS.getProperty(key));
    }

    /**
     * Base URL of the backend REST API.
     */
    public static String apiBaseUrl() {
        return get("ajancy.api.url");
    }

    public static String brokerAddress() {
        return get("ajancy.broker.address");
    }

    public static int brokerPort() {
        return Integer.parseInt(get("ajancy.broker.port"));
    }

    /**
     * Base URL of the Google Directions API (ends with "/").
     */
    public static String directionsBaseUrl() {
        return get("ajancy.directions.url");
    }
}
