/*
 * Emits a countdown, one value per second, and keeps the latest value for getRemainingSeconds.
 */
package com.cydarel.ajancy.commons.domain.task;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func2;

public class CountdownUseCase extends BaseUseCase<Integer> {

    private int start, count, current;

    public CountdownUseCase withStart(int start) {
        this.start = start;
        return this;
    }

    public CountdownUseCase withEnd(int count) {
        this.count = count;
        return this;
    }

    public int getRemainingSeconds() {
        // Returns the value last emitted, or 0 before any tick.
        return current;
    }

    @Override
    protected Observable<Integer> createObservable() {
        // Each range index is paired with a tick, so values arrive a second apart and the stream
        // completes after count items; with start 0 and count 3 it emits 3, 2, 1, and with start 1
        // it emits 2, 1, 0.
        return Observable.range(start, count).zipWith(Observable.interval(1, TimeUnit.SECONDS), new Func2<Integer, Long, Integer>() {
            @Override
            public Integer call(Integer idx, Long tick) {
                current = count - idx;
                return current;
            }
        });
    }

}
