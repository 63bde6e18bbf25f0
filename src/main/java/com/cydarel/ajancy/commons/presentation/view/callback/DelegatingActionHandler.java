/*
 * Forwards execute to a replaceable inner handler, so callers keep one stable reference while the
 * target changes; with no target set, execute does nothing.
 */
package com.cydarel.ajancy.commons.presentation.view.callback;

public class DelegatingActionHandler implements ActionHandler {

    private ActionHandler delegate;

    public void setDelegate(ActionHandler delegate) {
        this.delegate = delegate;
    }

    public void clearDelegate() {
        this.delegate = null;
    }

    @Override
    public void execute() {
        if (delegate != null) {
            delegate.execute();
        }
    }
}
