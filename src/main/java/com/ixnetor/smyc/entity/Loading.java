/*
 * Fixed visibility flag for a loading state; show and close build instances with visible true and
 * false.
 */
package com.ixnetor.smyc.entity;

public class Loading {
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public Loading(boolean visible) {
        this.visible = visible;
    }

    public static Loading show() {
        return new Loading(true);
    }

    public static Loading close() {
        return new Loading(false);
    }
}
