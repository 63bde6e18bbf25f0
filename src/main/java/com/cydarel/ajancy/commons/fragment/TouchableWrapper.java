package com.cydarel.ajancy.commons.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps the map view and reports when a finger goes down on it and when the last one is lifted,
 * leaving the touch itself to the map.
 */
public class TouchableWrapper extends FrameLayout {

    private TouchListener touchListener;

    public TouchableWrapper(Context context) {
        super(context);
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchListener.onTouch();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchListener.onRelease();
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public interface TouchListener {
        void onTouch();

        void onRelease();
    }
}
