// Stand-in for com.google.android.gms.maps.UiSettings of play-services-maps (not served): keeps
// the one setting the location screen changes.
package com.google.android.gms.maps;

public final class UiSettings {
    public boolean myLocationButtonEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
