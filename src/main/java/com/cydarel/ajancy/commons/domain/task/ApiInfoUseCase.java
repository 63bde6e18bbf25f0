/*
 * Fetches the server's API info: createObservable looks up the ServerEndpoint through AberApi and
 * returns its getApiInfo stream unchanged, with no parameters and no mapping of the result.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.server.ServerEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.server.model.ApiInfo;

import rx.Observable;

public class ApiInfoUseCase extends BaseUseCase<ApiInfo> {

    private AberApi aberApi;

    public ApiInfoUseCase(AberApi aberApi) {
        this.aberApi = aberApi;
    }

    @Override
    protected Observable<ApiInfo> createObservable() {
        return aberApi.endpoint(ServerEndpoint.class).getApiInfo();
    }

}
