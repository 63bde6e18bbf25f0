/*
 * Builds a footer item by inflating a layout into itself and wiring up a text label, an icon and a
 * count badge that starts hidden. Each constructor stores the context before calling initViews,
 * which needs it to get the inflater. Only the constructor that takes text and an icon resource
 * sets them before initViews reads them.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.driver.R;

public class FooterItemView extends RelativeLayout {
    LayoutInflater inflater;
    Context context;
    TextView titleView;
    TextView badgeView;
    ImageView iconView;
    int iconResId;
    String itemText;

    public void setItemIcon(int iconResId) {
        this.iconResId = iconResId;
        iconView.setImageResource(iconResId);
    }

    public FooterItemView(Context context, String text, int iconResId) {
        super(context);
        this.context = context;
        this.iconResId = iconResId;
        this.itemText = text;
        initViews();
    }

    public FooterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Here itemText and iconResId still hold their default values when initViews reads them,
        // so the label gets null text; setItemIcon can supply the icon later.
        this.context = context;
        initViews();
    }

    public FooterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.driver_home_footer_item_view, this);
        titleView = (TextView) findViewById(R.id.txtItem);
        badgeView = (TextView) findViewById(R.id.txtBadge);
        badgeView.setVisibility(View.GONE);

        iconView = (ImageView) findViewById(R.id.imgItem);
        titleView.setText(itemText);
        iconView.setImageResource(iconResId);
        try {
            Typeface iranSansTypeface = FontLoader.getTypeface(context, context.getResources().getString(R.string.iran_sans_font));
            titleView.setTypeface(iranSansTypeface, Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A count of 0 hides the badge and any other value, negative ones included, shows it; the text
     * is updated either way, so setBadge(3) shows "3".
     */
    public void setBadge(int count) {
        if (count == 0) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
        }
        badgeView.setText(String.valueOf(count));
    }
}
