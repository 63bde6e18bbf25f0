/*
 * Turns one server time reading into a clock that ticks every second: the time is fetched once,
 * then counted forward locally until the use case is cancelled.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.server.ServerEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.server.model.ApiInfo;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class ServerTimeUseCase extends BaseUseCase<Long> {

    private AberApi api;

    public ServerTimeUseCase(AberApi api) {
        this.api = api;
    }

    @Override
    protected Observable<Long> createObservable() {
        return api.endpoint(ServerEndpoint.class)
                .getApiInfo()
                .flatMap(new Func1<ApiInfo, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(final ApiInfo apiInfo) {
                        // interval emits 0 at once and then 1, 2, and so on each second, so a
                        // server time of 5000 yields 5000, 5001, 5002; the stream never completes
                        // on its own.
                        return Observable.interval(0, 1, TimeUnit.SECONDS)
                                .map(new Func1<Long, Long>() {
                                    @Override
                                    public Long call(Long tick) {
                                        return tick + apiInfo.getServerTime();
                                    }
                                });
                    }
                });
    }
}
