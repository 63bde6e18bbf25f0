/*
 * Wires an EditPriceConfirmationDialog to its views. The title, main text and notification text
 * views are looked up by id into the dialog's fields. The accept and close buttons get click
 * listeners that call onAcceptClicked and onCloseClicked. The dialog binds in onViewCreated and
 * unbinds in onDestroyView.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.driver.R;

public class EditPriceConfirmationDialog$$ViewBinder<T extends EditPriceConfirmationDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required and fails with the quoted description when the id is missing from
    // the source.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_main_text, "field 'txtMainText'");
    target.txtMainText = finder.castView(view, R.id.txt_main_text, "field 'txtMainText'");
    view = finder.findRequiredView(source, R.id.txt_notification, "field 'txtNotification'");
    target.txtNotification = finder.castView(view, R.id.txt_notification, "field 'txtNotification'");
    view = finder.findRequiredView(source, R.id.btn_accept_dialog, "method 'onAcceptClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAcceptClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onCloseClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  /**
   * Clears only the three text view fields; the button listeners stay attached.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtMainText = null;
    target.txtNotification = null;
  }
}
