/*
 * A Button styled from custom rp_button XML attributes. The constructor reads the background
 * drawable, text color and text, applies them together with a single-line layout, fixed padding
 * and text size, and then sets the app font in bold. In the layout editor preview all of this is
 * skipped and the view stays a plain Button.
 */
package com.cydarel.ajancy.commons.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cydarel.ajancy.commons.AppResources;
import com.cydarel.ajancy.commons.util.FontLoader;

public class RpButton extends Button {
    TypedArray attributes;
    Context context;
    RelativeLayout.LayoutParams layoutParams;
    /**
     * Defaults used when the XML leaves out the matching attribute; getResourceId and getColor
     * fall back to these values.
     */
    private int backgroundResId = AppResources.Drawables.rp_button_background_noborder_flat;
    private int textColor = Color.WHITE;
    private String text;

    public RpButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            this.context = context;
            attributes = context.obtainStyledAttributes(attrs, AppResources.Styleables.rp_button, 0, 0);

            backgroundResId = attributes.getResourceId(AppResources.Styleables.rp_button_rp_background, backgroundResId);
            textColor = attributes.getColor(AppResources.Styleables.rp_button_rp_textColor, textColor);
            text = attributes.getString(AppResources.Styleables.rp_button_rp_text);

            applyAttributes(attributes);
            applyTypeface();

            // Recycled after its last use here, so the attributes field must not be read once the
            // constructor returns.
            attributes.recycle();
        }
    }

    private void applyTypeface() {
        if (!isInEditMode()) {
            setTypeface(FontLoader.getTypeface(context, context.getString(AppResources.Strings.iran_sans_font)), Typeface.BOLD);
        }
    }

    private void applyAttributes(TypedArray array) {
        // build button
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setBackgroundResource(backgroundResId);
        setTextColor(textColor);
        setSingleLine();
        // These padding values are raw pixels, not dp, so the padding looks smaller on denser
        // screens.
        setPadding(15, 5, 15, 5);

        // getDimension already returns pixels, which is why COMPLEX_UNIT_PX is used; any other
        // unit would scale the size a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(AppResources.Dimens.rp_text_size));
        setText(text);
    }

    public void setRpText(String text) {
        setText(text);
    }
}
