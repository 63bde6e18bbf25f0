/*
 * Inflates vehicle_inactive_state_layout into a FrameLayout, binds its one text view and sets that
 * text in a bold font loaded through FontLoader. Every constructor runs the same initView, so the
 * view works whether built in code or from XML.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.driver.R;

public class OutOfServiceView extends FrameLayout {

    @Bind(R.id.centerServiceImgComment)
    TextView txtCenterServiceImgComment;

    public OutOfServiceView(Context context) {
        super(context);
        initView();
    }

    public OutOfServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OutOfServiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children, so
        // ButterKnife.bind(this) can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.vehicle_inactive_state_layout, this);
        ButterKnife.bind(this);

        applyFont();
    }

    private void applyFont() {
        // Any failure while loading the font is printed and ignored, leaving the text in its
        // default typeface.
        try {
            Typeface iranSansFont = FontLoader.getTypeface(getContext(), getContext().getString(R.string.iran_sans_font));
            txtCenterServiceImgComment.setTypeface(iranSansFont, Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
