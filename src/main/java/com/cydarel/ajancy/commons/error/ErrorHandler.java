package com.cydarel.ajancy.commons.error;

import com.cydarel.ajancy.commons.presentation.view.callback.ProgressView;

import java.io.IOException;

/**
 * Shows a failed request on its view: a network failure (an IOException anywhere in the cause
 * chain) as the network error, anything else as an error message. A null view ignores it.
 */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    public static void handle(Throwable throwable, ProgressView view) {
        if (view == null) {
            return;
        }
        for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
            if (cause instanceof IOException) {
                view.showNetworkError();
                return;
            }
        }
        view.showError(throwable.getMessage());
    }

    public static void handleError(Throwable throwable, ProgressView view) {
        handle(throwable, view);
    }
}
