/*
 * A request that can be asked for further pages after it has started.
 */
package com.cydarel.ajancy.commons.domain.task;

public interface PagedRequest<T> extends ApiRequest<T> {
    void nextPage();
}
