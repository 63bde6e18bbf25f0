/*
 * Wires a ChangeDriverStateDialog to its views. The title and message text views are looked up by
 * id and stored in the dialog's fields, and the positive and negative buttons get click listeners
 * that call its handlers. The dialog binds in onViewCreated and unbinds in onDestroyView.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.driver.R;

public class ChangeDriverStateDialog$$ViewBinder<T extends ChangeDriverStateDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_message, "field 'txtMessage'");
    target.txtMessage = finder.castView(view, R.id.txt_message, "field 'txtMessage'");
    view = finder.findRequiredView(source, R.id.btn_positive, "method 'onPositiveButtonClicked'");
    // The debouncing listener drops a click that comes before the previous one is handled, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPositiveButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_negative, "method 'onNegativeButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNegativeButtonClicked();
      }
    });
  }

  /**
   * Only the fields are cleared; the button listeners remain.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtMessage = null;
  }
}
