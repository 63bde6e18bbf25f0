package com.cydarel.ajancy.commons.logging;

import android.app.Application;
import android.util.Log;

/**
 * The presenters' log: errors and messages under the caller's tag, written to the Android log.
 */
public class Logger {

    public Logger(Application application) {
    }

    public void logError(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }

    public void logMessage(String tag, String message) {
        Log.i(tag, message);
    }
}
