/*
 * Asks the server for its current time, then has the repository expire pending trips against that
 * time, so expiry is judged by the server's clock.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.data.repository.DataRepositoryImpl;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.server.ServerEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.server.model.ApiInfo;

import rx.Observable;
import rx.functions.Func1;

public class ExpirePendingTripsUseCase extends BaseUseCase<Void> {

    private DataRepositoryImpl repository;
    private AberApi api;

    public ExpirePendingTripsUseCase(DataRepositoryImpl repository, AberApi api) {
        this.repository = repository;
        this.api = api;
    }

    @Override
    protected Observable<Void> createObservable() {
        return api.endpoint(ServerEndpoint.class)
                .getApiInfo()
                .flatMap(new Func1<ApiInfo, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(ApiInfo apiInfo) {
                        // The server time is scaled by 1000 as a long, so a value of 1,700 becomes
                        // 1,700,000.
                        return repository.expirePendingTrips(apiInfo.getServerTime() * 1000L);
                    }
                })
                .retry(1);
    }

}
