/*
 * Wraps Retrofit's RxJava 1 adapter so that API Observables report each failure as a
 * RetrofitException: get asks the stock factory for an adapter and, when it gets one, returns a
 * delegating adapter whose adapt attaches an error mapper to the Observable.
 */
package com.cydarel.ajancy.commons.service.remote.adapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.functions.Func1;

/**
 * RxJava 1 call adapter whose Observables fail with a {@link RetrofitException}. Return types it
 * does not handle (Call) are left to Retrofit's default adapter.
 */
@SuppressWarnings("unchecked")
public class RxErrorCallAdapterFactory extends CallAdapter.Factory {

    private final RxJavaCallAdapterFactory rxFactory = RxJavaCallAdapterFactory.create();

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // A null here means the return type is not an rx type, and returning null lets Retrofit
        // try its next factory.
        final CallAdapter<Object, ?> adapter = (CallAdapter<Object, ?>) rxFactory.get(returnType, annotations, retrofit);
        if (adapter == null) {
            return null;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return adapter.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                Object adapted = adapter.adapt(call);
                // Any adapted result that is not an Observable goes back unchanged, without the
                // error mapping.
                if (!(adapted instanceof Observable)) {
                    return adapted;
                }
                return ((Observable<Object>) adapted).onErrorResumeNext(new Func1<Throwable, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Throwable error) {
                        // from returns an existing RetrofitException as it is, so errors are never
                        // wrapped twice.
                        return Observable.error(RetrofitException.from(error));
                    }
                });
            }
        };
    }
}
