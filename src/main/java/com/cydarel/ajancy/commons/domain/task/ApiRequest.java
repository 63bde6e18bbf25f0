/*
 * Contract for a cancellable request that reports its results to a UseCaseCallback.
 */
package com.cydarel.ajancy.commons.domain.task;

public interface ApiRequest<T> {

    void execute(UseCaseCallback<T> callback);

    void cancel();


}
