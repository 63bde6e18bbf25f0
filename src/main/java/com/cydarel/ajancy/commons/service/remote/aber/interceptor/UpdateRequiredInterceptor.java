/*
 * An OkHttp interceptor that turns a 426 response into an UpdateRequiredEvent carrying the update
 * link read from the error body, then returns the response unchanged.
 */
package com.cydarel.ajancy.commons.service.remote.aber.interceptor;

import com.cydarel.ajancy.commons.event.UpdateRequiredEvent;
import com.cydarel.ajancy.commons.service.remote.aber.error.UpdateRequiredError;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class UpdateRequiredInterceptor implements Interceptor {

    /**
     * Must be set through setRetrofit before any 426 arrives, because its converters parse the
     * error body.
     */
    private Retrofit retrofit;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        // 426 Upgrade Required
        if (response.code() == 426) {
            Converter<ResponseBody, UpdateRequiredError> errorConverter =
                    retrofit.responseBodyConverter(UpdateRequiredError.class, new Annotation[0]);
            // peekBody copies the body without consuming it, so the caller can still read the
            // response afterwards.
            UpdateRequiredError updateError = errorConverter.convert(response.peekBody(Long.MAX_VALUE));
            EventBus.getDefault().post(new UpdateRequiredEvent(updateError.getUpdateLink()));
        }

        return response;
    }

    public void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }
}
