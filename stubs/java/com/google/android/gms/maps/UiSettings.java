// Stand-in for the Google Maps SDK class UiSettings, written for this project; not the real library.
package com.google.android.gms.maps;

/** Gesture switches of a map. The stand-in map has no gestures, so they are only remembered. */
public final class UiSettings {
    private boolean rotateGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
