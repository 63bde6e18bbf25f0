/*
 * Base class that keeps the given Context for subclasses to use.
 */
package com.cydarel.ajancy.driver.receiver;

import android.content.Context;

public class ContextHolder {
    protected Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
