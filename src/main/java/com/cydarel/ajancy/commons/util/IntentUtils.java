package com.cydarel.ajancy.commons.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone calls: the dialer opens with the number filled in.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    public static void dial(Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void callNumber(Activity activity, String number) {
        dial(activity, number);
    }
}
