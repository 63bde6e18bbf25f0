package com.cydarel.ajancy.commons.service.remote.aber;

import com.cydarel.ajancy.commons.AppContext;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.AuthEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.interceptor.AddAppVersionHeaderInterceptor;
import com.cydarel.ajancy.commons.service.remote.aber.interceptor.AuthorizationInterceptor;
import com.cydarel.ajancy.commons.service.remote.aber.interceptor.UnauthorizedInterceptor;
import com.cydarel.ajancy.commons.service.remote.aber.interceptor.UpdateRequiredInterceptor;
import com.cydarel.ajancy.commons.service.remote.aber.model.SubTripDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.TripDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.UserDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.VehicleDto;
import com.cydarel.ajancy.commons.service.remote.adapter.RxErrorCallAdapterFactory;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.jasminb.jsonapi.ResourceConverter;
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Client of the backend REST API at {@link ServerAddress#apiBaseUrl()}. The JSON:API resource
 * types (trips, users, vehicles, subtrips) travel as JSON:API documents; every other body is plain
 * JSON. Calls fail with RetrofitException. Every request carries the app version headers and,
 * once logged in, the bearer token; a 401 starts a token refresh and a 426 posts
 * UpdateRequiredEvent.
 */
public class AberApi {

    private final Retrofit retrofit;
    private final Gson gson;

    public AberApi(AddAppVersionHeaderInterceptor versionHeaderInterceptor) {
        ObjectMapper mapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        PreferencesStore session = AppContext.getInstance().getComponent().getSession();
        UnauthorizedInterceptor unauthorizedInterceptor = new UnauthorizedInterceptor(session);
        UpdateRequiredInterceptor updateRequiredInterceptor = new UpdateRequiredInterceptor();

        // The token refresh goes through a client without the 401 handling, so a refused refresh
        // ends with UnauthorizedEvent instead of starting another refresh.
        OkHttpClient authClient = new OkHttpClient.Builder()
                .addInterceptor(versionHeaderInterceptor)
                .addInterceptor(new AuthorizationInterceptor(session))
                .addInterceptor(updateRequiredInterceptor)
                .build();

        JSONAPIConverterFactory converterFactory = new JSONAPIConverterFactory(
                new ResourceConverter(mapper, TripDto.class, UserDto.class, VehicleDto.class, SubTripDto.class));
        converterFactory.setAlternativeFactory(JacksonConverterFactory.create(mapper));

        retrofit = new Retrofit.Builder()
                .baseUrl(ServerAddress.apiBaseUrl())
                .client(authClient.newBuilder().addInterceptor(unauthorizedInterceptor).build())
                .addCallAdapterFactory(new RxErrorCallAdapterFactory())
                .addConverterFactory(converterFactory)
                .build();

        unauthorizedInterceptor.setAuthEndpoint(retrofit.newBuilder().client(authClient).build().create(AuthEndpoint.class));
        updateRequiredInterceptor.setRetrofit(retrofit);
        gson = new Gson();
    }

    public <T> T endpoint(Class<T> endpoint) {
        return retrofit.create(endpoint);
    }

    public Gson getGson() {
        return gson;
    }
}
