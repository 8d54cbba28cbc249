// Stand-in for the Google Maps SDK class UiSettings, written for this project; not the real library.
package com.google.android.gms.maps;

/** Gesture switches of a map. The stand-in map has no gestures, so the switches change nothing. */
public final class UiSettings {

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }
}
