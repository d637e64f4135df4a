/*
 * Vertical scroll state with drag, fling and elastic edges. The touch callbacks feed finger
 * movement, and update, called each frame with the content height and view height, decays the
 * fling and pulls the position back into the range from 0 down to -(maxScrollPos - h).
 */
package com.fentara.collector.gui;

import com.badlogic.gdx.Gdx;

public class ScrollableContent {
    private int scrollYpos = 0;
    private boolean isTouchPressed;
    private float dragSpeed = 0;
    private float lastY = -1;

    /**
     * Holds the last values passed to update, which setMaxScrollPos reuses.
     */
    private int maxScrollPosTemp, hTemp;

    /** Erstellt ein neues ScrollableContent
     */
    public ScrollableContent() {
    }

    public void touchDown(int y) {
        lastY = y;
        isTouchPressed = true;
    }

    public void touchUp() {
        isTouchPressed = false;
    }

    public void drag(int y) {
        if (isTouchPressed) {
            // A value of -1 means there is no previous sample, so the first drag event does not
            // jump.
            if (lastY == -1) {
                lastY = y;
            }
            float deltaY = y - lastY;
            scrollYpos += deltaY;
            // Fling speed accumulates half of each move and is divided by 1.2 on every update.
            dragSpeed += (deltaY / 2);

            lastY = y;
        }
    }

    public void setDragSpeed(int speed) {
        dragSpeed = speed;
    }

    public void setScrollPos(int pos) {
        this.scrollYpos = pos;
    }

    public int getScrollPos() {
        return scrollYpos;
    }

    public void reset(){
        this.scrollYpos = 0;
        this.dragSpeed = 0;
    }

    public void update(int maxScrollPos, int h) {

        maxScrollPosTemp = maxScrollPos;
        hTemp = h;

        if (scrollYpos > 0 && !isTouchPressed) {
            // Overscroll past the top springs back by a fifth of the overshoot plus 1/200 of the
            // screen height per frame, e.g. 100 px on an 800 px screen becomes 76.
            scrollYpos -= scrollYpos / 5 + Gdx.graphics.getHeight() / 200;
            dragSpeed = 0;
            if (scrollYpos < 0)
                scrollYpos = 0;
        }

        int ab = -(maxScrollPos - h);
        // Content shorter than the view cannot scroll, so the position is pinned at 0.
        if (ab > 0) {
            scrollYpos = 0;
            dragSpeed = 0;
        } else if (scrollYpos < ab && !isTouchPressed) {
            int ac = scrollYpos - ab;
            scrollYpos -= ac / 4 - Gdx.graphics.getHeight() / 200;
            if (scrollYpos > ab)
                scrollYpos = ab;
        }

        dragSpeed /= 1.2f;

        if(!isTouchPressed)
            scrollYpos += dragSpeed;
    }

    public void setMaxScrollPos(int addV) {
        dragSpeed = 0;
        // Jumps to the bottom limit for content that is addV taller than the size last reported.
        scrollYpos = -(maxScrollPosTemp + addV) + hTemp;
    }


}
