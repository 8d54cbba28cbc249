// Stand-in for the Google Maps SDK interface OnMapReadyCallback, written for this project; not the real library.
package com.google.android.gms.maps;

/** Receives the map once SupportMapFragment has created its view. Called on the main thread. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
