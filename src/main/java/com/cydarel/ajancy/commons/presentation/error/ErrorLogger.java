package com.cydarel.ajancy.commons.presentation.error;

import android.util.Log;

/**
 * Writes handled errors to the Android log.
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
