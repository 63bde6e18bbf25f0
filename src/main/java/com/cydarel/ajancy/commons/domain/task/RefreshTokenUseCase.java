/*
 * Requests a token from an AuthEndpoint passed in directly, using the AccessTokenRequest set by
 * withRequest. BaseUseCase runs the request on a new thread and delivers the token on the main
 * thread.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.AuthEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.AccessTokenRequest;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.Token;

import rx.Observable;
import rx.functions.Func1;

public class RefreshTokenUseCase extends BaseUseCase<Token> {

    private AuthEndpoint authEndpoint;

    private AccessTokenRequest request;

    public RefreshTokenUseCase(AuthEndpoint authEndpoint) {
        this.authEndpoint = authEndpoint;
    }

    /**
     * Read when execute builds the observable, so set it beforehand.
     */
    public RefreshTokenUseCase withRequest(AccessTokenRequest request) {
        this.request = request;
        return this;
    }

    @Override
    protected Observable<Token> createObservable() {
        return authEndpoint.getAccessTokenObservable(request)
                .map(new Func1<Token, Token>() {
                    @Override
                    public Token call(Token token) {
                        return token;
                    }
                });
    }
}
