package com.cydarel.ajancy.driver.push;

import android.util.Log;

/**
 * Logs an uncaught exception, then hands it on to the handler installed before this one (the
 * platform's, which ends the process).
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CrashReporter.class.getSimpleName();

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e(TAG, "Uncaught exception in thread " + thread.getName(), error);
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
