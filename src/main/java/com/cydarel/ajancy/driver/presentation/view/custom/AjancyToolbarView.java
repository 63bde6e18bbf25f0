/*
 * A toolbar widget that inflates its own layout of a title, a price and payment-method row, and
 * six image buttons, and exposes methods to change their text and visibility. Every constructor
 * runs init, which inflates, binds and applies the font, so the fields are ready once construction
 * returns. Each button click goes through a debounced binder listener to a package-private
 * handler, which forwards it to the matching listener if one was set. Several show methods also
 * hide another button, so the order of calls decides the final state.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.driver.R;

public class AjancyToolbarView extends RelativeLayout {
    @Bind(R.id.txtToolbarTitle)
    TextView txtTitle;
    @Bind(R.id.txtToolbarPrice)
    TextView txtToolbarPrice;
    @Bind(R.id.txtToolbarPaymentMethod)
    TextView txtToolbarPaymentMethod;
    @Bind(R.id.imgBack)
    ImageButton imgBack;
    @Bind(R.id.imgCredit)
    ImageButton imgCredit;
    @Bind(R.id.imgMap)
    ImageButton imgMap;
    @Bind(R.id.imgTraffic)
    ImageButton imgTraffic;
    @Bind(R.id.imgMenu)
    ImageButton imgMenu;
    @Bind(R.id.lytPriceAndPaymentMethod)
    LinearLayout lytPriceAndPaymentMethod;
    @Bind(R.id.my_places_driver)
    ImageButton my_places_driver;
    /**
     * The listener fields start null and each handler checks for null, so a button whose listener
     * is unset does nothing when tapped.
     */
    private CreditListener creditListener;
    private MapListener mapListener;
    private TrafficListener trafficListener;
    private BackListener backListener;
    private MyPlaceListener myPlaceListener;
    private DrawerListener drawerListener;


    /**
     * The handlers are package-private so the binder in this package can call them.
     */
    @OnClick(R.id.imgMenu)
    void onDrawerMenuClicked() {
        if (drawerListener != null) drawerListener.onClick();
    }

    @OnClick(R.id.imgCredit)
    void onCreditClicked() {
        if (creditListener != null) creditListener.onClick();
    }

    @OnClick(R.id.imgMap)
    void onMapClicked() {
        if (mapListener != null) mapListener.onClick();
    }

    @OnClick(R.id.imgTraffic)
    void onTrafficClicked() {
        if (trafficListener != null) trafficListener.onClick();
    }

    @OnClick(R.id.imgBack)
    void onBackClicked() {
        if (backListener != null) backListener.onClick();
    }

    @OnClick(R.id.my_places_driver)
    void onMyPlaceClicked() {
        if (myPlaceListener != null) myPlaceListener.onClick();
    }
    public AjancyToolbarView(Context context) {
        super(context);
        init();
    }


    public AjancyToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AjancyToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument super constructor exists only from API 21, hence the TargetApi annotation;
     * the other constructors cover older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AjancyToolbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's views as children of the toolbar,
        // which ButterKnife.bind(this) then searches.
        LayoutInflater.from(getContext()).inflate(R.layout.ajancy_toolbar_layout, this);
        ButterKnife.bind(this);
        setupTypefaces();
    }

    private void setupTypefaces() {
        try {
            // A failure anywhere in this block is logged and leaves the remaining text views with
            // their layout font.
            Typeface iranSans = FontLoader.getTypeface(getContext(), getContext().getString(R.string.iran_sans_font));
            txtTitle.setTypeface(iranSans, Typeface.BOLD);
            txtToolbarPaymentMethod.setTypeface(iranSans, Typeface.BOLD);
            txtToolbarPrice.setTypeface(iranSans, Typeface.BOLD);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    public void setTitle(String title) {
        if (txtTitle != null) txtTitle.setText(title);
    }

    /**
     * Makes the whole price row visible even if only the price is set; the payment-method text
     * keeps whatever it already held.
     */
    public void setPrice(String price) {
        lytPriceAndPaymentMethod.setVisibility(View.VISIBLE);
        if (txtToolbarPrice != null) {
            txtToolbarPrice.setText(price);
        }
    }

    public void setPaymentMethod(String paymentMethod) {
        lytPriceAndPaymentMethod.setVisibility(View.VISIBLE);
        if (txtToolbarPaymentMethod != null) {
            txtToolbarPaymentMethod.setText(paymentMethod);
        }
    }

    /**
     * Also hides the credit button, and no method in this class shows it again.
     */
    public void showBackButton() {
        if (imgBack != null) imgBack.setVisibility(View.VISIBLE);
        hideCredit();
    }

    /**
     * Showing map, traffic or my places each hides back. For example, showBackButton then showMap
     * leaves back hidden, while showMap then showBackButton shows both.
     */
    public void showMap() {
        if (imgMap != null) imgMap.setVisibility(View.VISIBLE);
        hideBack();
    }

    public void showTraffic() {
        if (imgTraffic != null) imgTraffic.setVisibility(View.VISIBLE);
        hideBack();
    }

    public void hideBack() {
        if (imgBack != null) imgBack.setVisibility(View.GONE);
    }

    public void hideCredit() {
        if (imgCredit != null) imgCredit.setVisibility(View.GONE);

    }

    public void hideMap() {
        if (imgMap != null) imgMap.setVisibility(View.GONE);
    }

    public void hideTraffic() {
        if (imgTraffic != null) imgTraffic.setVisibility(View.GONE);

    }

    public void hideMenu() {
        if (imgMenu != null) imgMenu.setVisibility(View.GONE);
    }

    public void showMenu() {
        if (imgMenu != null) imgMenu.setVisibility(View.VISIBLE);
    }

    public void showMyPlaces() {
        if (my_places_driver != null) my_places_driver.setVisibility(VISIBLE);
        hideBack();
    }

    public void hideMyPlaces() {
        if (my_places_driver != null) my_places_driver.setVisibility(GONE);
    }

    public void hidePriceAndPaymentMethod() {
        if (lytPriceAndPaymentMethod != null) lytPriceAndPaymentMethod.setVisibility(GONE);
    }
    /**
     * Only swaps the icon; it neither changes imgTraffic's visibility nor calls the traffic
     * listener.
     */
    public void setTrafficIcon(boolean isTrafficOn){
        if(isTrafficOn){
            imgTraffic.setImageDrawable(getResources().getDrawable(R.drawable.traffic_on));
        }else {
            imgTraffic.setImageDrawable(getResources().getDrawable(R.drawable.traffic_off));

        }
    }
    /**
     * Leaves the title text and the menu button as they are; hideMenu must be called separately.
     */
    public void hideAll() {
        hideCredit();
        hideBack();
        hidePriceAndPaymentMethod();
        hideMap();
        hideTraffic();
        hideMyPlaces();
    }

    public void setOnDrawerClick(DrawerListener listener) {
        drawerListener = listener;
    }

    public void setOnCreditClick(CreditListener listener) {
        this.creditListener = listener;
    }

    public void setOnBackClick(BackListener listener) {
        this.backListener = listener;
    }

    /**
     * setMyPlaceClick and setMyPlaceClickListener write the same field, so whichever runs last
     * decides the handler.
     */
    public void setMyPlaceClick(MyPlaceListener listener) {
        this.myPlaceListener = listener;
    }
    public void setOnMapClick(MapListener listener) {
        this.mapListener = listener;
    }

    public void setTrafficClickListener(TrafficListener listener) {
        this.trafficListener = listener;
    }

    public void setMyPlaceClickListener(MyPlaceListener listener) {
        this.myPlaceListener = listener;
    }

    /**
     * Each button has its own single-method interface, so a listener written for one button can't
     * be passed to another button's setter.
     */
    public interface CreditListener {
        void onClick();
    }

    public interface DrawerListener {
        void onClick();
    }

    public interface MapListener {
        void onClick();
    }

    public interface TrafficListener {
        void onClick();
    }

    public interface BackListener {
        void onClick();
    }
    public interface MyPlaceListener{
        void onClick();
    }
}
