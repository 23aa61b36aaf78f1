// Stand-in for Google Maps' SupportMapFragment: a support Fragment that owns one GoogleMap stand-in and hands
// it to getMapAsync's callbacks, on the main thread, once the fragment has its view; draws nothing.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliverPending();
    }

    /** Like the real map: the callback runs later on the main thread, once the map is ready. */
    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        if (getView() != null) {
            deliverPending();
        }
    }

    private void deliverPending() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                while (!pending.isEmpty() && getView() != null) {
                    pending.remove(0).onMapReady(map);
                }
            }
        });
    }
}
