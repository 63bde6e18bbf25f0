/*
 * Fires one callback item after delay milliseconds and then completes; withDelay must be called
 * before execute, since the Long is unboxed when the timer is built.
 */
package com.cydarel.ajancy.commons.domain.task;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class DelayedTask extends BaseUseCase {

    private Long delay;

    public DelayedTask withDelay(Long delay) {
        this.delay = delay;
        return this;
    }

    @Override
    protected Observable createObservable() {
        return Observable.timer(delay, TimeUnit.MILLISECONDS);
    }
}
