/*
 * Builds a compound view that inflates a trip-information layout into itself, binds its child
 * views and sets the font named by R.string.iran_sans_font on three text views. Taps on the phone,
 * edit-price and end-trip buttons are forwarded to a TripInformationListener registered with
 * setListener. setPaymentMethod lets the owner set the payment-type text.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.R;

public class TripInformationView extends RelativeLayout {

    @Bind(R.id.txt_cost_type_title)
    TextView txt_costTypeTitle;

    @Bind(R.id.txt_cost_type)
    TextView txtCostType;

    @Bind(R.id.txt_phone_call)
    TextView txtPhoneCall;


    @Bind(R.id.btn_edit_price)
    RpButton btnEditPrice;

    @Bind(R.id.btn_end_trip)
    RpButton btnEndTrip;

    /**
     * Each handler checks the listener, so taps before setListener, or after it is set to null,
     * are ignored.
     */
    @OnClick(R.id.btn_phone_call)
    void onPhoneClicked() {
        if (listener != null)
            listener.callPhone();
    }

    @OnClick(R.id.btn_edit_price)
    void onEditPriceClicked() {
        if (listener != null)
            listener.editPrice();
    }

    @OnClick(R.id.btn_end_trip)
    void onEndTripClicked() {
        if (listener != null)
            listener.endTrip();
    }

    /**
     * Holds the single listener; a later setListener call replaces the earlier one.
     */
    private TripInformationListener listener;

    /**
     * All three constructors run initView, so the children exist however the view is created.
     */
    public TripInformationView(Context context) {
        super(context);
        initView();
    }

    public TripInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TripInformationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * RelativeLayout. Only then can ButterKnife.bind(this) find them, and applyFonts needs the
     * bound fields.
     */
    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_trip_information, this);
        ButterKnife.bind(this);
        applyFonts();
    }

    /**
     * Three text views get the bold style. A loading failure is printed, and any views not yet
     * styled keep their layout font.
     */
    private void applyFonts() {
        try {
            Typeface typeface = FontLoader.load(getContext(), getContext()
                    .getString(R.string.iran_sans_font));
            txt_costTypeTitle.setTypeface(typeface, Typeface.BOLD);
            txtCostType.setTypeface(typeface, Typeface.BOLD);
            txtPhoneCall.setTypeface(typeface, Typeface.BOLD);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setListener(TripInformationListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the text as given, so the caller passes the display string and not a payment-method
     * code.
     */
    public void setPaymentMethod(String paymentMethod) {
        txtCostType.setText(paymentMethod);
    }

    //region interfaces
    public interface TripInformationListener {
        /**
         * Called from onEditPriceClicked.
         */
        public void editPrice();

        public void endTrip();

        public void callPhone();
    }
    //endregion
}
