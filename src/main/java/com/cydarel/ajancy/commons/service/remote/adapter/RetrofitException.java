package com.cydarel.ajancy.commons.service.remote.adapter;

import com.cydarel.ajancy.commons.service.remote.aber.error.ErrorKind;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/**
 * The one error type API calls fail with. The original error stays the cause, so a network
 * failure still shows an IOException in the cause chain.
 */
public class RetrofitException extends RuntimeException {

    private final ErrorKind kind;
    private final Response<?> response;

    RetrofitException(Throwable cause, ErrorKind kind, Response<?> response) {
        super(cause.getMessage(), cause);
        this.kind = kind;
        this.response = response;
    }

    static RetrofitException from(Throwable error) {
        if (error instanceof RetrofitException) {
            return (RetrofitException) error;
        }
        if (error instanceof HttpException) {
            return new RetrofitException(error, ErrorKind.HTTP, ((HttpException) error).response());
        }
        if (error instanceof IOException) {
            return new RetrofitException(error, ErrorKind.NETWORK, null);
        }
        return new RetrofitException(error, ErrorKind.UNEXPECTED, null);
    }

    public ErrorKind getKind() {
        return kind;
    }

    /**
     * The server's answer for an HTTP error, else null.
     */
    public Response<?> getResponse() {
        return response;
    }
}
