package com.cydarel.ajancy.commons.error;

import com.cydarel.ajancy.commons.presentation.view.callback.ProgressView;

/**
 * The trip screen's error handling, which is the same as ErrorHandler's.
 */
public final class ViewErrorHandler {

    private ViewErrorHandler() {
    }

    public static void handle(Throwable throwable, ProgressView view) {
        ErrorHandler.handle(throwable, view);
    }
}
