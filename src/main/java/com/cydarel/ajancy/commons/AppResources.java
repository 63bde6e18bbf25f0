/*
 * Sorts the resource ids the commons code needs into one nested holder per resource kind: view
 * ids, layouts, strings, a drawable, a dimension, a theme attribute and the attributes of one
 * styleable. Each field keeps the exact name of its R counterpart, so a resource renamed or
 * removed in the app must be changed here as well, or this class stops compiling. The holders hold
 * only static fields and run no code beyond their initializers.
 */
package com.cydarel.ajancy.commons;

import com.cydarel.ajancy.driver.R;

/**
 * The app resources the commons code uses, under the commons code's own names; each value is the
 * app's R value.
 */
public final class AppResources {

    /**
     * Private so the class serves only as a namespace; neither it nor its nested holders carry any
     * state beyond these constants.
     */
    private AppResources() {
    }

    /**
     * View ids; each is only meaningful inside a layout that declares a view with that id, and
     * findViewById gives null anywhere else.
     */
    public static final class Ids {
        public static final int animationImgView = R.id.animationImgView;
        public static final int btnCallPassenger = R.id.btnCallPassenger;
        public static final int btnCallSupport = R.id.btnCallSupport;
        public static final int btnGatewayPay = R.id.btnGatewayPay;
        public static final int btn_call = R.id.btn_call;
        public static final int btn_drawer_add_credit = R.id.btn_drawer_add_credit;
        public static final int btn_retry = R.id.btn_retry;
        public static final int commission_layout = R.id.commission_layout;
        public static final int credit_amount_layout = R.id.credit_amount_layout;
        public static final int empty_view = R.id.empty_view;
        public static final int emptylistImg = R.id.emptylistImg;
        public static final int emptylistlable = R.id.emptylistlable;
        public static final int img_drawer_item = R.id.img_drawer_item;
        public static final int img_profile_pic = R.id.img_profile_pic;
        public static final int list = R.id.list;
        public static final int loadingTxt = R.id.loadingTxt;
        public static final int progress_view = R.id.progress_view;
        public static final int txtCallPassengerLable = R.id.txtCallPassengerLable;
        public static final int txtCallSupportLable = R.id.txtCallSupportLable;
        public static final int txtDateTime = R.id.txtDateTime;
        public static final int txtGatewayAmount = R.id.txtGatewayAmount;
        public static final int txtPassengerNumber = R.id.txtPassengerNumber;
        public static final int txtSupportNumber = R.id.txtSupportNumber;
        public static final int txtTitle = R.id.txtTitle;
        public static final int txtTripIDTitle = R.id.txtTripIDTitle;
        public static final int txt_badge = R.id.txt_badge;
        public static final int txt_commission_amount = R.id.txt_commission_amount;
        public static final int txt_credit_amount = R.id.txt_credit_amount;
        public static final int txt_credit_for = R.id.txt_credit_for;
        public static final int txt_credit_value = R.id.txt_credit_value;
        public static final int txt_date = R.id.txt_date;
        public static final int txt_destination_address = R.id.txt_destination_address;
        public static final int txt_destination_label = R.id.txt_destination_label;
        public static final int txt_drawer_item = R.id.txt_drawer_item;
        public static final int txt_message = R.id.txt_message;
        public static final int txt_origin_address = R.id.txt_origin_address;
        public static final int txt_origin_label = R.id.txt_origin_label;
        public static final int txt_price_label = R.id.txt_price_label;
        public static final int txt_profile_name = R.id.txt_profile_name;
        public static final int txt_time = R.id.txt_time;
        public static final int txt_title = R.id.txt_title;
        public static final int txt_trip_code_passenger = R.id.txt_trip_code_passenger;
        public static final int txt_trip_price = R.id.txt_trip_price;
        public static final int txt_withdraw_amount = R.id.txt_withdraw_amount;
        public static final int withdraw_layout = R.id.withdraw_layout;
    }

    /**
     * Layout resource ids; each names one XML layout file of the app.
     */
    public static final class Layouts {
        public static final int activity_gateway = R.layout.activity_gateway;
        public static final int ajancy_loading_view = R.layout.ajancy_loading_view;
        public static final int dialog_call = R.layout.dialog_call;
        public static final int drawer_item_view = R.layout.drawer_item_view;
        public static final int drawer_profile_view = R.layout.drawer_profile_view;
        public static final int list_layout = R.layout.list_layout;
        public static final int progress_layout = R.layout.progress_layout;
        public static final int retry_dialog = R.layout.retry_dialog;
        public static final int transaction_item_view = R.layout.transaction_item_view;
        public static final int two_button_dialog_call = R.layout.two_button_dialog_call;
    }

    /**
     * String resource ids; the text each one resolves to depends on the active locale, so it is
     * read through a Context when needed rather than kept as a String here.
     */
    public static final class Strings {
        public static final int gateway_not_paid = R.string.gateway_not_paid;
        public static final int iran_sans_font = R.string.iran_sans_font;
        public static final int message_network_problem = R.string.message_network_problem;
        public static final int title_dialog_network_problem = R.string.title_dialog_network_problem;
        public static final int txt_dialog_negative = R.string.txt_dialog_negative;
        public static final int txt_dialog_positive = R.string.txt_dialog_positive;
        public static final int txt_dialog_retry = R.string.txt_dialog_retry;
        public static final int txt_transaction_value = R.string.txt_transaction_value;
        public static final int update_required = R.string.update_required;
    }

    /**
     * Drawable resource id; the drawable is resolved against the current theme when it is loaded.
     */
    public static final class Drawables {
        public static final int rp_button_background_noborder_flat = R.drawable.rp_button_background_noborder_flat;
    }

    /**
     * Dimension resource id; Resources.getDimension gives its value in pixels, already scaled for
     * the screen density.
     */
    public static final class Dimens {
        public static final int rp_text_size = R.dimen.rp_text_size;
    }

    /**
     * Theme attribute id: it holds no value itself, and the current theme supplies the style it
     * points to.
     */
    public static final class Attrs {
        public static final int persianAwareEditTextStyle = R.attr.persianAwareEditTextStyle;
    }

    /**
     * rp_button is the attribute array to pass to obtainStyledAttributes, and it refers to the
     * same array object as R.styleable.rp_button. The three ints are positions in that array, used
     * to read one value from the resulting TypedArray, so they only fit a TypedArray obtained with
     * rp_button.
     */
    public static final class Styleables {
        public static final int[] rp_button = R.styleable.rp_button;
        public static final int rp_button_rp_background = R.styleable.rp_button_rp_background;
        public static final int rp_button_rp_textColor = R.styleable.rp_button_rp_textColor;
        public static final int rp_button_rp_text = R.styleable.rp_button_rp_text;
    }
}
