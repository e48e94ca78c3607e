/*
 * Stand-in for the Baidu map SDK: gesture switches, recorded only.
 */
package com.baidu.mapapi.map;

public final class UiSettings {

    boolean scrollGesturesEnabled = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    /**
     * Ignored; the Baidu SDK toggles this gesture.
     */
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
