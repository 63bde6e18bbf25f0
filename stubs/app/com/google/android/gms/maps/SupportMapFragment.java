// Stand-in for the Google Maps SDK (play-services-maps for the support library is not served): a support-library
// Fragment with a plain view in place of the rendered map; called members only.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        // a light land colour so the map's place shows
        view.setBackgroundColor(0xFFE8E4D8);
        return view;
    }

    /**
     * Hands the map over on the main thread, after the caller returns, as the real SDK does.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
