// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.UiSettings (not served by any registry): which gestures the
// map view takes.
package com.baidu.mapapi.map;

public final class UiSettings {
    boolean overlookingGesturesEnabled = true;

    UiSettings() {
    }

    /** Tilting the map by a gesture; this renderer draws the map flat either way. */
    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
