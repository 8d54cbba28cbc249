// Stand-in for the Google Maps SDK class Marker, written for this project; not the real library.
package com.google.android.gms.maps.model;

/**
 * A marker held by a map. Changes to position, icon and visibility are reported to the owning map
 * so it can redraw; after remove() they are no longer reported. Equality is identity.
 */
public final class Marker {

    /** The map side of a marker (stand-in only: lets GoogleMap hear about changes). */
    public interface Owner {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);
    }

    private Owner owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean visible = true;
    private Object tag;

    /** Stand-in only: GoogleMap.addMarker creates markers with this. */
    public Marker(MarkerOptions options, Owner owner) {
        if (options.position == null) {
            throw new IllegalArgumentException("marker options need a position");
        }
        this.position = options.position;
        this.icon = options.icon;
        this.owner = owner;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("position must not be null");
        }
        this.position = position;
        changed();
    }

    /** Stand-in only: the icon the map view draws, null for the default shape. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Takes the marker off its map. Calling it again does nothing. */
    public void remove() {
        Owner current = owner;
        owner = null;
        if (current != null) {
            current.onMarkerRemoved(this);
        }
    }

    private void changed() {
        if (owner != null) {
            owner.onMarkerChanged(this);
        }
    }
}
