package com.getkeepsafe.taptargetview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

/**
 * Taps through a tour of tap-target views as a finger would: each shown view gets a touch on its
 * target once its opening animation has run. In this package to read where the target is drawn.
 */
public final class TourTaps {

    private TourTaps() {
    }

    /** Taps each target the activity shows in turn; returns how many were tapped. */
    public static int tapAll(Activity activity) {
        int taps = 0;
        TapTargetView view;
        TapTargetView last = null;
        while ((view = shown(activity)) != null && view != last) {
            last = view;
            float x = view.targetBounds.centerX();
            float y = view.targetBounds.centerY();
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            view.performClick();
            taps++;
        }
        return taps;
    }

    private static TapTargetView shown(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return find(activity.getWindow().getDecorView());
    }

    private static TapTargetView find(View view) {
        if (view instanceof TapTargetView && ((TapTargetView) view).isVisible()) {
            return (TapTargetView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TapTargetView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
