/*
 * Binds the single centerServiceImgComment text view of an OutOfServiceView to its field, failing
 * if the id is absent. unbind sets that field back to null.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydarel.ajancy.driver.R;

public class OutOfServiceView$$ViewBinder<T extends OutOfServiceView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.centerServiceImgComment, "field 'txtCenterServiceImgComment'");
        target.txtCenterServiceImgComment = finder.castView(view, R.id.centerServiceImgComment, "field 'txtCenterServiceImgComment'");
    }

    @Override
    public void unbind(T target) {
        target.txtCenterServiceImgComment = null;
    }
}
