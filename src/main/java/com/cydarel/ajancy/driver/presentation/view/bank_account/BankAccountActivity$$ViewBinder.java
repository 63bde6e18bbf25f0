/*
 * Connects BankAccountActivity to its layout by looking up six text views by id and storing each
 * in the matching activity field. unbind clears all six again, and no click handlers are attached
 * here.
 */
package com.cydarel.ajancy.driver.presentation.view.bank_account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydarel.ajancy.driver.R;

public class BankAccountActivity$$ViewBinder<T extends com.cydarel.ajancy.driver.presentation.view.bank_account.BankAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field when the id is absent from the
    // layout, and castView fails when the view is not a TextView. Fields assigned before such a
    // failure stay set.
    view = finder.findRequiredView(source, R.id.txtShebaNumber, "field 'txtShebaNumber'");
    target.txtShebaNumber = finder.castView(view, R.id.txtShebaNumber, "field 'txtShebaNumber'");
    view = finder.findRequiredView(source, R.id.txtBankName, "field 'txtBankName'");
    target.txtBankName = finder.castView(view, R.id.txtBankName, "field 'txtBankName'");
    view = finder.findRequiredView(source, R.id.txtShebaNumberTitle, "field 'txtShebaNumberTitle'");
    target.txtShebaNumberTitle = finder.castView(view, R.id.txtShebaNumberTitle, "field 'txtShebaNumberTitle'");
    view = finder.findRequiredView(source, R.id.txtCardNumberTitle, "field 'txtCardNumberTitle'");
    target.txtCardNumberTitle = finder.castView(view, R.id.txtCardNumberTitle, "field 'txtCardNumberTitle'");
    view = finder.findRequiredView(source, R.id.txtBankNameTitle, "field 'txtBankNameTitle'");
    target.txtBankNameTitle = finder.castView(view, R.id.txtBankNameTitle, "field 'txtBankNameTitle'");
    view = finder.findRequiredView(source, R.id.txtBankAccountTitle, "field 'txtBankAccountTitle'");
    target.txtBankAccountTitle = finder.castView(view, R.id.txtBankAccountTitle, "field 'txtBankAccountTitle'");
  }

  @Override
  public void unbind(T target) {
    // After these assignments, any later use of the text views meets null.
    target.txtShebaNumber = null;
    target.txtBankName = null;
    target.txtShebaNumberTitle = null;
    target.txtCardNumberTitle = null;
    target.txtBankNameTitle = null;
    target.txtBankAccountTitle = null;
  }
}
