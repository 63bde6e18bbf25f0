/*
 * Creates a Snackbar on the given view, turning the local duration enum into a Snackbar length,
 * then restyles its message text: the given color, centered, a size from a dimension resource and
 * the app font. Tapping the text dismisses the snackbar. The caller still has to call show() on
 * the returned Snackbar.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.driver.R;

public class SnackbarUtils {

    public enum SnackbarDuration {
        SHORT, LONG, INDEFINITE
    }

    public static Snackbar makeSnackbar(View v, String text, SnackbarDuration duration, int textColor) {
        Context context = v.getContext();
        Snackbar snackbar;
        switch (duration) {
            // default shares the SHORT branch, so any unmatched value gives a short snackbar.
            default:
            case SHORT:
                snackbar = Snackbar.make(v, text, Snackbar.LENGTH_SHORT);
                break;
            case LONG:
                snackbar = Snackbar.make(v, text, Snackbar.LENGTH_LONG);
                break;
            case INDEFINITE:
                snackbar = Snackbar.make(v, text, Snackbar.LENGTH_INDEFINITE);
                break;
        }
        TextView snackbarTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        Typeface iranSansTypeface = FontLoader.getTypeface(context, context.getResources().getString(R.string.iran_sans_font));
        final Snackbar snackbarCopy = snackbar;
        snackbarTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbarCopy.dismiss();
            }
        });

        snackbarTextView.setTextColor(textColor);

        // setTextAlignment exists only from API 17, so older devices center the text with gravity
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            snackbarTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            snackbarTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // getDimension already returns pixels, so the size is applied in PX to keep it from being
        // scaled a second time.
        snackbarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSizeMedium));

        snackbarTextView.setTypeface(iranSansTypeface);
        return snackbar;
    }
}
