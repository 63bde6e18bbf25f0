/*
 * Requests an access token from the auth endpoint of the given AberApi, with BaseUseCase running
 * the call on a new thread and delivering the token on the main thread.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.AuthEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.AccessTokenRequest;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.Token;

import rx.Observable;

public class AccessTokenUseCase extends BaseUseCase<Token> {

    private AberApi api;

    private AccessTokenRequest request;

    public AccessTokenUseCase(AberApi api) {
        this.api = api;
    }

    /**
     * The request is read only when execute or executeBlocking builds the observable, so set it
     * first; changing it later affects only the next run.
     */
    public AccessTokenUseCase withRequest(AccessTokenRequest request) {
        this.request = request;
        return this;
    }

    @Override
    protected Observable<Token> createObservable() {
        return api.endpoint(AuthEndpoint.class)
                .getAccessTokenObservable(request);
    }
}
