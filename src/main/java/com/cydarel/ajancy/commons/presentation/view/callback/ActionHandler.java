/*
 * Single no-argument callback invoked to run an action.
 */
package com.cydarel.ajancy.commons.presentation.view.callback;

public interface ActionHandler {
    void execute();
}
