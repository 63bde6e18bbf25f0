/*
 * Base for use cases whose subscribeScheduler is RxJava's io scheduler, meant for blocking work.
 */
package com.cydarel.ajancy.commons.domain.task;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public abstract class IoUseCase<T> extends BaseUseCase<T>{
    @Override
    protected Scheduler subscribeScheduler() {
        return Schedulers.io();
    }
}
