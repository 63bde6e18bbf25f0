/*
 * Wires a CancelReserveTripDialog to its views. It looks up the title and message text views by id
 * and stores them in the dialog's fields, then attaches click listeners to the positive and
 * negative buttons that call the dialog's handlers. The dialog calls bind in onViewCreated and
 * unbind in onDestroyView.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.driver.R;

public class CancelReserveTripDialog$$ViewBinder<T extends CancelReserveTripDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. A missing id fails with the quoted description naming the field or
    // method the view was meant for.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_message, "field 'txtMessage'");
    target.txtMessage = finder.castView(view, R.id.txt_message, "field 'txtMessage'");
    view = finder.findRequiredView(source, R.id.btn_positive, "method 'onPositiveButtonClicked'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap runs the handler once.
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
   * Only the text view fields are cleared; the click listeners stay on the buttons.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtMessage = null;
  }
}
