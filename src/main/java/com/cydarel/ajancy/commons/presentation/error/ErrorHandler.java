package com.cydarel.ajancy.commons.presentation.error;

/**
 * Handles errors that have no view to show them on: they are only logged.
 */
public class ErrorHandler {

    private final ErrorLogger logger;

    public ErrorHandler(ErrorLogger logger) {
        this.logger = logger;
    }

    public void handle(Throwable throwable) {
        logger.log(throwable);
    }

    public void handleError(Throwable throwable) {
        handle(throwable);
    }
}
