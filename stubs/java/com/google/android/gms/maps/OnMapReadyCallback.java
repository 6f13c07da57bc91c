// Stand-in for Google Play Services Maps (com.google.android.gms.maps), which no registry serves.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
