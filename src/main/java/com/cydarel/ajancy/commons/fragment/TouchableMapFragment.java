package com.cydarel.ajancy.commons.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * A map fragment whose view is wrapped in a TouchableWrapper, so the host learns when the user
 * touches and releases the map. The listener may be set before or after the view exists.
 */
public class TouchableMapFragment extends SupportMapFragment {

    private TouchableWrapper wrapper;
    private TouchableWrapper.TouchListener touchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        wrapper = new TouchableWrapper(inflater.getContext());
        wrapper.setTouchListener(touchListener);
        wrapper.addView(mapView);
        return wrapper;
    }

    public void setTouchListener(TouchableWrapper.TouchListener touchListener) {
        this.touchListener = touchListener;
        if (wrapper != null) {
            wrapper.setTouchListener(touchListener);
        }
    }
}
