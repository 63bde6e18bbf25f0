package com.cydarel.ajancy.commons.service.remote.aber.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Tells the server which app and version call it, on every request: headers X-Api-Key and
 * X-App-Version. The server answers 426 to a version it no longer serves.
 */
public class AddAppVersionHeaderInterceptor implements Interceptor {

    private final String apiKey;
    private final String appVersion;

    public AddAppVersionHeaderInterceptor(String apiKey, String appVersion) {
        this.apiKey = apiKey;
        this.appVersion = appVersion;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("X-Api-Key", apiKey)
                .header("X-App-Version", appVersion)
                .build());
    }
}
