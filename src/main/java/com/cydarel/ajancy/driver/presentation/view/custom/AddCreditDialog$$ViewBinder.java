/*
 * Connects AddCreditDialog's view fields and its two click handlers to the views found under a
 * given source. bind looks up each id, casts the view to the field's declared type and stores it
 * on the target, then attaches debounced click listeners to the close and add-credit buttons.
 * unbind later clears the same nine fields so the dialog stops holding those views.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.driver.R;

public class AddCreditDialog$$ViewBinder<T extends AddCreditDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call below applies to the
    // view found just before it.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_label_credit, "field 'txtLabelCredit'");
    target.txtLabelCredit = finder.castView(view, R.id.txt_label_credit, "field 'txtLabelCredit'");
    view = finder.findRequiredView(source, R.id.txt_credit_balance, "field 'txtCreditBalance'");
    target.txtCreditBalance = finder.castView(view, R.id.txt_credit_balance, "field 'txtCreditBalance'");
    view = finder.findRequiredView(source, R.id.txt_credit_currency, "field 'txtCreditCurrency'");
    target.txtCreditCurrency = finder.castView(view, R.id.txt_credit_currency, "field 'txtCreditCurrency'");
    view = finder.findRequiredView(source, R.id.txt_label_amount, "field 'txtLabelAmount'");
    target.txtLabelAmount = finder.castView(view, R.id.txt_label_amount, "field 'txtLabelAmount'");
    view = finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'");
    target.etAmount = finder.castView(view, R.id.et_amount, "field 'etAmount'");
    view = finder.findRequiredView(source, R.id.txt_currency, "field 'txtCurrency'");
    target.txtCurrency = finder.castView(view, R.id.txt_currency, "field 'txtCurrency'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'closeClicked'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    // The debouncing listener ignores taps that arrive while an earlier click is still pending, so
    // a quick double tap calls closeClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_credit, "field 'btnAddCredit' and method 'addCreditClicked'");
    target.btnAddCredit = finder.castView(view, R.id.btn_add_credit, "field 'btnAddCredit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCreditClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners attached in bind stay on the views.
    target.txtTitle = null;
    target.txtLabelCredit = null;
    target.txtCreditBalance = null;
    target.txtCreditCurrency = null;
    target.txtLabelAmount = null;
    target.etAmount = null;
    target.txtCurrency = null;
    target.btnClose = null;
    target.btnAddCredit = null;
  }
}
