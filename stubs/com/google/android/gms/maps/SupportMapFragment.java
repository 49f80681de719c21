// Stand-in for com.google.android.gms.maps.SupportMapFragment of play-services-maps (not served):
// an empty fragment (no tiles) whose map is ready at once and keeps the camera position it is
// moved to.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import unnamed.MapController;
import unnamed.MapReadyListener;

public class SupportMapFragment extends Fragment {
    public final MapController map = new MapController();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(MapReadyListener listener) {
        listener.onMapAvailable(map);
    }
}
