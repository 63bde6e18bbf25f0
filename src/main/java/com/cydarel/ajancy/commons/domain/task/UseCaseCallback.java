/*
 * Receives a request's items, error or completion, each along with the request that produced it.
 */
package com.cydarel.ajancy.commons.domain.task;

public interface UseCaseCallback<T> {

    void onCompleted(ApiRequest request);

    void onError(ApiRequest request, Throwable error);

    void onNext(ApiRequest request, T data);
}
