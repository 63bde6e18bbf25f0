/*
 * Builds a drawer header that inflates drawer_profile_view into itself and exposes setters for the
 * profile name, picture, credit, commission and withdraw text. Taps on the picture or name report
 * onProfileClick, and taps on the add-credit button or credit row report onAddCredit, to the
 * DrawerProfileListener from setListener. setDrawerType chooses which amount sections are visible.
 * Every text and picture setter ignores calls whose target view is null.
 */
package com.cydarel.ajancy.commons.presentation.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydarel.ajancy.commons.AppResources;
import com.cydarel.ajancy.commons.util.FontLoader;

public class DrawerProfileView extends RelativeLayout {

    private ImageButton addCreditButton;
    private ImageView profilePicView;
    private TextView profileNameView;
    private TextView commissionAmountView;
    private TextView withdrawAmountView;
    private TextView creditAmountView;
    private LinearLayout creditAmountLayout;
    private FrameLayout commissionLayout;
    private FrameLayout withdrawLayout;

    private DrawerProfileListener listener;
    /**
     * UNKNOWN is the starting value; for it updateVisibility changes nothing, and the sections
     * keep the visibility set in the layout.
     */
    private DrawerType drawerType = DrawerType.UNKNOWN;

    /**
     * Every constructor calls initViews. The setters below null-check their views, so they do
     * nothing until the views exist.
     */
    public DrawerProfileView(Context context) {
        super(context);
        initViews();
    }

    public DrawerProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DrawerProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        // Passing this as the root attaches the inflated children directly to this RelativeLayout,
        // so the findViewById calls below search them.
        LayoutInflater.from(this.getContext()).inflate(AppResources.Layouts.drawer_profile_view, this);

        profileNameView = (TextView) findViewById(AppResources.Ids.txt_profile_name);
        creditAmountView = (TextView) findViewById(AppResources.Ids.txt_credit_amount);
        withdrawAmountView = (TextView) findViewById(AppResources.Ids.txt_withdraw_amount);
        commissionAmountView = (TextView) findViewById(AppResources.Ids.txt_commission_amount);


        creditAmountLayout = (LinearLayout) findViewById(AppResources.Ids.credit_amount_layout);
        withdrawLayout = (FrameLayout) findViewById(AppResources.Ids.withdraw_layout);
        commissionLayout = (FrameLayout) findViewById(AppResources.Ids.commission_layout);


        profilePicView = (ImageView) findViewById(AppResources.Ids.img_profile_pic);
        // The picture and the name both lead to the same onProfileClick callback.
        profilePicView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProfileClick();
            }
        });

        profileNameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProfileClick();
            }
        });
        addCreditButton = (ImageButton) findViewById(AppResources.Ids.btn_drawer_add_credit);
        // With no listener set, a tap on this button does nothing.
        addCreditButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.onAddCredit();
            }
        });

        // The whole credit row is a second tap target for onAddCredit, besides the button.
        creditAmountLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddCredit();
            }
        });

        //if type is set set view visibility again
        if (DrawerType.UNKNOWN != drawerType)
            updateVisibility();
        // Runs after all four amount and name views are found, since applyFonts uses each of them.
        applyFonts();
    }

    private void applyFonts() {
        // Views are styled in order, so an exception at any step is printed and that view and the
        // later ones keep their previous typeface.
        try {
            Typeface typeface = FontLoader.load(getContext(), getContext().getString(AppResources.Strings.iran_sans_font));
            creditAmountView.setTypeface(typeface, Typeface.BOLD);
            profileNameView.setTypeface(typeface, Typeface.BOLD);
            commissionAmountView.setTypeface(typeface, Typeface.BOLD);
            withdrawAmountView.setTypeface(typeface, Typeface.BOLD);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Stores the type and applies it at once; every constructor runs initViews first, so the views
     * already exist by the time this is called.
     */
    public void setDrawerType(DrawerType type) {
        this.drawerType = type;
        updateVisibility();
    }

    /**
     * Driver and passenger both show the credit row and hide the commission and withdraw sections;
     * any other value leaves all three unchanged.
     */
    public void updateVisibility() {
        if (drawerType == DrawerType.DRAWER_TYPE_DRIVER) {
            setViewVisibility(creditAmountLayout, View.VISIBLE);
            setViewVisibility(commissionLayout,View.GONE);
            setViewVisibility(withdrawLayout,View.GONE);

        } else if (drawerType == DrawerType.DRAWER_TYPE_PASSENGER) {
            setViewVisibility(creditAmountLayout, View.VISIBLE);
            setViewVisibility(commissionLayout,View.GONE);
            setViewVisibility(withdrawLayout,View.GONE);
        }
    }

    /**
     * Skips null views, so a layout without one of these sections does not break visibility
     * updates.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setListener(DrawerProfileListener listener) {
        this.listener = listener;
    }

    public void setProfileName(String name) {
        if (profileNameView != null) {
            profileNameView.setText(name);
        }
    }

    public void setCreditAmount(String amount) {
        if (creditAmountView != null) {
            creditAmountView.setText(amount);
        }
    }

    public void setImageProfilePic(Bitmap bitmap) {
        if (profilePicView != null) {
            profilePicView.setImageBitmap(bitmap);
        }
    }

    public void setCommissionText(String text){
        if(commissionAmountView != null) {
            commissionAmountView.setText(text);
        }
    }

    public void setWithdrawText(String text){
        if(withdrawAmountView != null) {
            withdrawAmountView.setText(text);
        }
    }

    /**
     * Returns the picture view itself, so callers can work with it beyond what setImageProfilePic
     * offers.
     */
    public ImageView getProfileImageView() {
        return profilePicView;
    }

    /**
     * Callbacks for the four tap targets wired in initViews.
     */
    public interface DrawerProfileListener {
        void onProfileClick();

        void onAddCredit();
    }

    public enum DrawerType {
        DRAWER_TYPE_PASSENGER,
        DRAWER_TYPE_DRIVER,
        UNKNOWN
    }
}
