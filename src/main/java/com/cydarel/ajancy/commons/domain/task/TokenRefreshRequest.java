/*
 * Builds its observable from the AberApi on every execute, so the endpoint is looked up anew for
 * each run, and delivers each token through BaseUseCase's callbacks on the main thread.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.AuthEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.AccessTokenRequest;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.Token;

import rx.Observable;
import rx.functions.Func1;

/**
 * Fetches a token through the AuthEndpoint of the given AberApi. Call withRefreshToken before execute,
 * because createObservable reads the request when execute runs.
 */
public class TokenRefreshRequest extends BaseUseCase<Token> {

    private AccessTokenRequest request;

    private AberApi api;

    public TokenRefreshRequest(AberApi api) {
        this.api = api;
    }

    /**
     * Replaces any earlier request; the last one set before execute is the one sent.
     */
    public TokenRefreshRequest withRefreshToken(AccessTokenRequest request) {
        this.request = request;
        return this;
    }

    @Override
    protected Observable<Token> createObservable() {
        return api.endpoint(AuthEndpoint.class)
                .getAccessTokenObservable(request)
                .map(new Func1<Token, Token>() {
                    @Override
                    public Token call(Token token) {
                        return token;
                    }
                });
    }
}
