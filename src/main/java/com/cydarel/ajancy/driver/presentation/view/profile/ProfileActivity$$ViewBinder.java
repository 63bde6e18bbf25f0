/*
 * Connects fourteen ProfileActivity fields to their layout views by resource id, and later clears
 * them. bind looks up each id with findRequiredView, which fails if the view is absent. castView
 * then converts the view to the field's type, and the quoted field description is used in the
 * failure messages of both calls. unbind nulls the same fourteen fields, in the same order.
 */
package com.cydarel.ajancy.driver.presentation.view.profile;

import butterknife.ButterKnife;

import com.cydarel.ajancy.driver.R;

public class ProfileActivity$$ViewBinder<T extends com.cydarel.ajancy.driver.presentation.view.profile.ProfileActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The source is the object the views are searched in; for an activity bound with
     * ButterKnife.bind(this), that is the activity itself.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      target.imgProfile = finder.castView(finder.findRequiredView(source, R.id.imgProfile, "field 'imgProfile'"), R.id.imgProfile, "field 'imgProfile'");
      target.img_plate = finder.castView(finder.findRequiredView(source, R.id.img_plate, "field 'img_plate'"), R.id.img_plate, "field 'img_plate'");
      // The field txt_userName maps to the id userName, not to an id with the same name as the
      // field.
      target.txt_userName = finder.castView(finder.findRequiredView(source, R.id.userName, "field 'txt_userName'"), R.id.userName, "field 'txt_userName'");
      target.txt_score_lable = finder.castView(finder.findRequiredView(source, R.id.txt_score_lable, "field 'txt_score_lable'"), R.id.txt_score_lable, "field 'txt_score_lable'");
      target.txt_score = finder.castView(finder.findRequiredView(source, R.id.txt_score, "field 'txt_score'"), R.id.txt_score, "field 'txt_score'");
      target.txt_mobile_lable = finder.castView(finder.findRequiredView(source, R.id.txt_mobile_lable, "field 'txt_mobile_lable'"), R.id.txt_mobile_lable, "field 'txt_mobile_lable'");
      target.txt_mobile = finder.castView(finder.findRequiredView(source, R.id.txt_mobile, "field 'txt_mobile'"), R.id.txt_mobile, "field 'txt_mobile'");
      target.txt_sheba_lable = finder.castView(finder.findRequiredView(source, R.id.txt_sheba_lable, "field 'txt_sheba_lable'"), R.id.txt_sheba_lable, "field 'txt_sheba_lable'");
      target.txt_sheba = finder.castView(finder.findRequiredView(source, R.id.txt_sheba, "field 'txt_sheba'"), R.id.txt_sheba, "field 'txt_sheba'");
      target.txt_email_lable = finder.castView(finder.findRequiredView(source, R.id.txt_email_lable, "field 'txt_email_lable'"), R.id.txt_email_lable, "field 'txt_email_lable'");
      target.txt_email = finder.castView(finder.findRequiredView(source, R.id.txt_email, "field 'txt_email'"), R.id.txt_email, "field 'txt_email'");
      target.txt_car_lable = finder.castView(finder.findRequiredView(source, R.id.txt_car_lable, "field 'txt_car_lable'"), R.id.txt_car_lable, "field 'txt_car_lable'");
      target.txt_car = finder.castView(finder.findRequiredView(source, R.id.txt_car, "field 'txt_car'"), R.id.txt_car, "field 'txt_car'");
      // Labels and values are bound as separate views; each value view sits under its own id
      // beside its label.
      target.txt_plate_lable = finder.castView(finder.findRequiredView(source, R.id.txt_plate_lable, "field 'txt_plate_lable'"), R.id.txt_plate_lable, "field 'txt_plate_lable'");
    }

    /**
     * Reached through ButterKnife.unbind in ProfileActivity.onDestroy; after it, any use of these
     * fields throws NullPointerException.
     */
    @Override public void unbind(T target) {
      target.imgProfile = null;
      target.img_plate = null;
      target.txt_userName = null;
      target.txt_score_lable = null;
      target.txt_score = null;
      target.txt_mobile_lable = null;
      target.txt_mobile = null;
      target.txt_sheba_lable = null;
      target.txt_sheba = null;
      target.txt_email_lable = null;
      target.txt_email = null;
      target.txt_car_lable = null;
      target.txt_car = null;
      target.txt_plate_lable = null;
    }
  }
