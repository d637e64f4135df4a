/*
 * Rectangular touch target with a pressed flag and an animated draw scale. Callers set x, y, w and
 * h, then pair touchDown with touchUp to detect a completed press, and call getScale once per
 * frame to grow the button while it is held and shrink it after release.
 */
package com.fentara.collector.gui;

public class Button {
    public int x, y, w, h;
    public boolean isPressed = false;
    public boolean isSwitch = false;

    float scale = 1, minScale = 1, maxScale = 1.12f;

    /** Erstellt einene neuen Button
     *
     */
    public Button() {
    }

    public boolean touchDown(int X, int Y) {
        if (X >= x && Y >= y && X <= x + w && Y <= y + h) {
            isPressed = true;
            return true;
        }
        return false;
    }

    /**
     * A release counts only if it follows a press that landed on this button. A switch-mode button
     * checks only the vertical band, so sliding sideways off it still counts. Every release clears
     * the pressed flag.
     */
    public boolean touchUp(int X, int Y) {
        if(!isSwitch){
            if (X >= x && Y >= y && X <= x + w && Y <= y + h) {
                if (isPressed) {
                    isPressed = false;
                    return true;
                }
            }
        } else {
            if (Y >= y && Y <= y + h) {
                if (isPressed) {
                    isPressed = false;
                    return true;
                }
            }
        }
        isPressed = false;
        return false;
    }

    public float getScale() {
        if (!isPressed && scale > minScale) {
            // Eases back by a third of the remaining gap on each call, e.g. 1.12 to 1.08 to about
            // 1.053.
            scale -= (scale - minScale) / 3;
        } else if (isPressed) {
            if (scale < maxScale)
                scale += (maxScale - scale) / 5 + 0.01f;
        }
        return scale;
    }
}
