/*
 * Connects InvitationActivity's layout to the activity. bind looks up the invite code text view
 * and the send and back buttons inside the given source. It stores the text view on the target and
 * routes each button click to the matching handler, and unbind clears the stored view. bind must
 * run before the target reads txtInviteCode.
 */
package com.cydarel.ajancy.driver.presentation.view.invitation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.driver.R;

public class InvitationActivity$$ViewBinder<T extends com.cydarel.ajancy.driver.presentation.view.invitation.InvitationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when source has no view with this id,
    // so a layout without it cannot be bound.
    view = finder.findRequiredView(source, R.id.txtInviteCode, "field 'txtInviteCode'");
    target.txtInviteCode = finder.castView(view, R.id.txtInviteCode, "field 'txtInviteCode'");
    view = finder.findRequiredView(source, R.id.btnSend, "method 'onSendClicked'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on send opens one
    // share sheet, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  /**
   * Only the field is cleared; the click listeners set in bind stay on the button views.
   */
  @Override public void unbind(T target) {
    target.txtInviteCode = null;
  }
}
