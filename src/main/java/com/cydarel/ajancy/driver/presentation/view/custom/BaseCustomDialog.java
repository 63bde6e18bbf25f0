package com.cydarel.ajancy.driver.presentation.view.custom;

/**
 * A BaseDialogFragment whose subclasses name their layout in getLayoutResId.
 */
public abstract class BaseCustomDialog extends BaseDialogFragment {

    abstract int getLayoutResId();

    @Override
    int getLayoutId() {
        return getLayoutResId();
    }
}
