/*
 * Binds CancelInstanceTripDialog's title and message fields and routes debounced taps on the
 * confirm button to onConfirmClicked.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.driver.R;

public class CancelInstanceTripDialog$$ViewBinder<T extends CancelInstanceTripDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_message, "field 'txtMessage'");
    target.txtMessage = finder.castView(view, R.id.txt_message, "field 'txtMessage'");
    // The confirm button is looked up only to attach the listener. No field holds it, so unbind
    // clears just the two text views.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtTitle = null;
    target.txtMessage = null;
  }
}
