/*
 * Connects AjancyToolbarView's ten view fields and six click handlers to the views under a given
 * source. bind finds each id, casts the view to the field's type and stores it on the target. For
 * each of the six image buttons it also adds a debounced listener that forwards to the matching
 * handler. unbind clears all ten fields.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.driver.R;

public class AjancyToolbarView$$ViewBinder<T extends AjancyToolbarView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each setOnClickListener call applies to the view looked up just
    // before it.
    View view;
    // The field txtTitle is bound to the id txtToolbarTitle. The description names the field, so a
    // failed lookup points at the right member.
    view = finder.findRequiredView(source, R.id.txtToolbarTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtToolbarTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtToolbarPrice, "field 'txtToolbarPrice'");
    target.txtToolbarPrice = finder.castView(view, R.id.txtToolbarPrice, "field 'txtToolbarPrice'");
    view = finder.findRequiredView(source, R.id.txtToolbarPaymentMethod, "field 'txtToolbarPaymentMethod'");
    target.txtToolbarPaymentMethod = finder.castView(view, R.id.txtToolbarPaymentMethod, "field 'txtToolbarPaymentMethod'");
    view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
    // Debounced listeners ignore taps that arrive while a previous click is still pending, so a
    // quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.imgCredit, "field 'imgCredit' and method 'onCreditClicked'");
    target.imgCredit = finder.castView(view, R.id.imgCredit, "field 'imgCredit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreditClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.imgMap, "field 'imgMap' and method 'onMapClicked'");
    target.imgMap = finder.castView(view, R.id.imgMap, "field 'imgMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.imgTraffic, "field 'imgTraffic' and method 'onTrafficClicked'");
    target.imgTraffic = finder.castView(view, R.id.imgTraffic, "field 'imgTraffic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrafficClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.imgMenu, "field 'imgMenu' and method 'onDrawerMenuClicked'");
    target.imgMenu = finder.castView(view, R.id.imgMenu, "field 'imgMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerMenuClicked();
      }
    });
    // This layout gets no listener; it is stored only so the toolbar can show or hide it.
    view = finder.findRequiredView(source, R.id.lytPriceAndPaymentMethod, "field 'lytPriceAndPaymentMethod'");
    target.lytPriceAndPaymentMethod = finder.castView(view, R.id.lytPriceAndPaymentMethod, "field 'lytPriceAndPaymentMethod'");
    // findRequiredView throws with this description if the inflated layout lacks the id, so
    // removing a view from the layout also requires removing its binding.
    view = finder.findRequiredView(source, R.id.my_places_driver, "field 'my_places_driver' and method 'onMyPlaceClicked'");
    target.my_places_driver = finder.castView(view, R.id.my_places_driver, "field 'my_places_driver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyPlaceClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners attached in bind remain on the views; only the references held by the target are
    // dropped.
    target.txtTitle = null;
    target.txtToolbarPrice = null;
    target.txtToolbarPaymentMethod = null;
    target.imgBack = null;
    target.imgCredit = null;
    target.imgMap = null;
    target.imgTraffic = null;
    target.imgMenu = null;
    target.lytPriceAndPaymentMethod = null;
    target.my_places_driver = null;
  }
}
