/*
 * Connects AboutActivity to its layout. bind looks up three text views by id and stores them in
 * the activity's fields, then attaches debounced click listeners that call callUs, rules and help
 * from the three buttons. unbind clears only the three fields, and the click listeners stay on
 * their views.
 */
package com.cydarel.ajancy.driver.presentation.view.about;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.driver.R;

public class AboutActivity$$ViewBinder<T extends com.cydarel.ajancy.driver.presentation.view.about.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field or method when the id is
    // missing, and castView fails when the view has the wrong type, so a layout change shows up
    // here at bind time.
    view = finder.findRequiredView(source, R.id.txt_about, "field 'txtAbout'");
    target.txtAbout = finder.castView(view, R.id.txt_about, "field 'txtAbout'");
    view = finder.findRequiredView(source, R.id.txt_version, "field 'txtVersion'");
    target.txtVersion = finder.castView(view, R.id.txt_version, "field 'txtVersion'");
    view = finder.findRequiredView(source, R.id.txt_about_title, "field 'txt_about_title'");
    target.txt_about_title = finder.castView(view, R.id.txt_about_title, "field 'txt_about_title'");
    view = finder.findRequiredView(source, R.id.btn_call_us, "method 'callUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.callUs();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_rules, "method 'rules'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rules();
      }
    });
    view = finder.findRequiredView(source, R.id.btnHelp, "method 'help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.help();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtAbout = null;
    target.txtVersion = null;
    target.txt_about_title = null;
  }
}
