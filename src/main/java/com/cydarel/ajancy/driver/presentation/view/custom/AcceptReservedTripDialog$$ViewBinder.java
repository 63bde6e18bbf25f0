/*
 * Connects AcceptReservedTripDialog to its layout. bind looks up fifteen text views by id into the
 * dialog's fields, then wires the cancel and accept buttons to closeClicked and onAcceptClicked
 * through debounced listeners. unbind nulls the fifteen fields but leaves the listeners on the
 * buttons.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.driver.R;

public class AcceptReservedTripDialog$$ViewBinder<T extends com.cydarel.ajancy.driver.presentation.view.custom.AcceptReservedTripDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the root view that onViewCreated passes in. Any id missing from it makes
    // findRequiredView fail with a message naming the quoted field, so the layout must hold all
    // fifteen ids and both buttons.
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtPrice, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txtPrice, "field 'txtPrice'");
    // Field name and id differ here: the txtDistance field is filled from the view with id
    // txtTripDistance, and error messages quote the field name.
    view = finder.findRequiredView(source, R.id.txtTripDistance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.txtTripDistance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.txtDateTitle, "field 'txtDateTitle'");
    target.txtDateTitle = finder.castView(view, R.id.txtDateTitle, "field 'txtDateTitle'");
    view = finder.findRequiredView(source, R.id.txtDate, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txtDate, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.txtTimeTitle, "field 'txtTimeTitle'");
    target.txtTimeTitle = finder.castView(view, R.id.txtTimeTitle, "field 'txtTimeTitle'");
    view = finder.findRequiredView(source, R.id.txtTime, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txtTime, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txtSourceTitle, "field 'txtSourceTitle'");
    target.txtSourceTitle = finder.castView(view, R.id.txtSourceTitle, "field 'txtSourceTitle'");
    view = finder.findRequiredView(source, R.id.txtDestinationTitle, "field 'txtDestinationTitle'");
    target.txtDestinationTitle = finder.castView(view, R.id.txtDestinationTitle, "field 'txtDestinationTitle'");
    view = finder.findRequiredView(source, R.id.txtSource, "field 'txtSource'");
    target.txtSource = finder.castView(view, R.id.txtSource, "field 'txtSource'");
    view = finder.findRequiredView(source, R.id.txtDestination, "field 'txtDestination'");
    target.txtDestination = finder.castView(view, R.id.txtDestination, "field 'txtDestination'");
    view = finder.findRequiredView(source, R.id.txtPriceTitle, "field 'txtPriceTitle'");
    target.txtPriceTitle = finder.castView(view, R.id.txtPriceTitle, "field 'txtPriceTitle'");
    // txtPriceTitle and priceTitle are separate ids bound to separate fields, so both must exist
    // in the layout.
    view = finder.findRequiredView(source, R.id.priceTitle, "field 'priceTitle'");
    target.priceTitle = finder.castView(view, R.id.priceTitle, "field 'priceTitle'");
    view = finder.findRequiredView(source, R.id.txtWarning, "field 'txtWarning'");
    target.txtWarning = finder.castView(view, R.id.txtWarning, "field 'txtWarning'");
    view = finder.findRequiredView(source, R.id.txtWarningText, "field 'txtWarningText'");
    target.txtWarningText = finder.castView(view, R.id.txtWarningText, "field 'txtWarningText'");
    view = finder.findRequiredView(source, R.id.btnCancel, "method 'closeClicked'");
    // The debounced listener drops a second tap that arrives before the first has been handled, so
    // a rapid double tap does not call the dialog method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btnAccept, "method 'onAcceptClicked'");
    // The tap reaches onAcceptClicked, which forwards it to the listener only when one is set.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAcceptClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind the dialog's text views are null, so any code that touches them afterwards
    // throws.
    target.txtTitle = null;
    target.txtPrice = null;
    target.txtDistance = null;
    target.txtDateTitle = null;
    target.txtDate = null;
    target.txtTimeTitle = null;
    target.txtTime = null;
    target.txtSourceTitle = null;
    target.txtDestinationTitle = null;
    target.txtSource = null;
    target.txtDestination = null;
    target.txtPriceTitle = null;
    target.priceTitle = null;
    target.txtWarning = null;
    target.txtWarningText = null;
  }
}
