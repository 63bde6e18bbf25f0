/*
 * An EditText that, when constructed, switches to a bundled Persian font if the device locale is
 * Persian and forces left-to-right text and layout direction on API 17 and above. The one- and
 * two-argument constructors chain down to the three-argument one, which with the four-argument
 * constructor are the two that call super and apply the settings. The layout editor preview skips
 * the settings, so fonts and helpers that need a running app are not touched there.
 */
package com.cydarel.ajancy.commons.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cydarel.ajancy.commons.AppResources;
import com.cydarel.ajancy.commons.util.NetworkChecks;

public class PersianAwareEditText extends EditText {

    public PersianAwareEditText(Context context) {
        this(context, null);
    }

    public PersianAwareEditText(Context context, AttributeSet attrs) {
        // Uses the app's own theme attribute as the default style, so a theme can restyle every
        // instance without per-view XML.
        this(context, attrs, AppResources.Attrs.persianAwareEditTextStyle);
    }

    public PersianAwareEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            applyPersianSettings(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PersianAwareEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        if (!isInEditMode()) {
            applyPersianSettings(context);
        }
    }

    private void applyPersianSettings(Context context) {
        if (NetworkChecks.isPersianLocale(context)) {
            setTypeface(Typeface.createFromAsset(
                getContext().getAssets(),
                "fonts/iran_sans_fanum.ttf"
            ));
        }

        // The direction APIs exist only from API 17. Left-to-right is applied whatever the locale,
        // so even Persian input in this field is laid out left to right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextDirection(TEXT_DIRECTION_LTR);
            setLayoutDirection(LAYOUT_DIRECTION_LTR);
        }
    }
}
