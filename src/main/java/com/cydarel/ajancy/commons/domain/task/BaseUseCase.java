/*
 * Wraps an Observable built by a subclass into a request that subscribes on a new thread and
 * reports each item, the error or completion to a UseCaseCallback on the Android main thread.
 * execute, cancel and isRunning share the subscription and two flags; executeBlocking skips them
 * and the schedulers entirely.
 */
package com.cydarel.ajancy.commons.domain.task;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseUseCase<T> implements ApiRequest<T> {

    /**
     * Both flags are volatile, so writes made by the observer on the main thread are visible to
     * isRunning when it is called from any thread.
     */
    private volatile boolean completed = false;

    private volatile boolean failed = false;

    private Subscription subscription;

    protected abstract Observable<T> createObservable();

    @Override
    public void cancel() {
        if (subscription != null &&
                !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Resetting the flags and dropping the subscription returns the use case to idle, so
        // isRunning stays false until the next execute.
        completed = false;
        failed = false;
        subscription = null;
    }

    @Override
    public void execute(final UseCaseCallback<T> callback) {
        // A run still in flight is dropped, so only the latest run calls back and sets the flags.
        cancel();
        completed = false;
        failed = false;
        // createObservable is called anew on every execute, so builder fields set beforehand are
        // read at this point.
        this.subscription = createObservable()
                .subscribeOn(subscribeScheduler())
                .observeOn(observeScheduler())
                .subscribe(new Observer<T>() {

                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onCompleted(BaseUseCase.this);
                        }
                        // The flag is set after the callback, and a null callback still lets the
                        // run finish and update the flags.
                        completed = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(BaseUseCase.this, e);
                        }
                        failed = true;
                    }

                    @Override
                    public void onNext(T t) {
                        if (callback != null) {
                            callback.onNext(BaseUseCase.this, t);
                        }
                    }
                });
    }

    protected Scheduler subscribeScheduler() {
        return Schedulers.newThread();
    }

    protected Scheduler observeScheduler() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * Builds a fresh observable and blocks the calling thread on it, ignoring both schedulers and
     * the stored subscription; returns the first item, throws NoSuchElementException on an empty
     * stream and throws on error.
     */
    public T executeBlocking() {
        return createObservable()
                .toBlocking()
                .first();
    }

    /**
     * True only between execute and a terminal event or cancel: after onError, failed is true, so
     * this returns false even before the subscription is released.
     */
    public boolean isRunning() {
        return !completed &&
                !failed &&
                subscription != null &&
                !subscription.isUnsubscribed();
    }
}
