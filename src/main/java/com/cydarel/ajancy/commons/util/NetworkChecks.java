package com.cydarel.ajancy.commons.util;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

/**
 * Device facts sent to or used with the server.
 */
public final class NetworkChecks {

    private NetworkChecks() {
    }

    /**
     * An id derived from the device's build, the same on every call.
     */
    public static String getHardwareId() {
        String build = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(build.getBytes()).toString();
    }

    public static boolean isPersianLocale(Context context) {
        return "fa".equals(context.getResources().getConfiguration().locale.getLanguage());
    }
}
