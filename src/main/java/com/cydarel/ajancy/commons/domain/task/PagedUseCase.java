/*
 * Streams results page by page: execute subscribes to a subject of Page requests and asks for page
 * 1, and each nextPage call pushes the next numbered request. concatMap loads pages strictly in
 * order, one at a time, each on a new thread with results on the main thread.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.domain.model.Page;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public abstract class PagedUseCase<T> implements PagedRequest<T> {

    protected abstract Observable<T> createPagedObservable(Page page);

    /**
     * Starts at 0 and is never reset, so numbering is 1-based and keeps rising across executes.
     */
    private int pageNumber;
    /**
     * A PublishSubject keeps no history, so a page pushed while nothing is subscribed is lost;
     * call execute before nextPage.
     */
    private PublishSubject<Page> pages = PublishSubject.create();
    private int pageSize = 10;
    private Subscription subscription;

    private Observable<T> observePages() {
        // concatMap subscribes to a page's observable only after the previous one completes, so a
        // page that never completes holds back all later pages.
        return pages.concatMap(new Func1<Page, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(Page page) {
                return createPagedObservable(page)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        });
    }

    @Override
    public void cancel() {

    }

    @Override
    public void execute(final UseCaseCallback<T> callback) {
        // A second execute while subscribed does nothing and its callback is ignored; the first
        // callback keeps receiving results.
        if (subscription == null ||
                subscription.isUnsubscribed()) {
            subscription = observePages()
                    .subscribe(new Observer<T>() {
                        @Override
                        public void onCompleted() {
                            callback.onCompleted(PagedUseCase.this);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(PagedUseCase.this, e);
                        }

                        @Override
                        public void onNext(T t) {
                            callback.onNext(PagedUseCase.this, t);
                        }
                    });
            nextPage();
        }
    }

    @Override
    public void nextPage() {
        // Each page keeps the number it was asked with, however many pages queue behind it.
        final int number = ++pageNumber;
        pages.onNext(new Page() {
            @Override
            public int size() {
                return pageSize;
            }

            @Override
            public int number() {
                return number;
            }


        });
    }
}
