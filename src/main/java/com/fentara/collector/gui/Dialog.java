/*
 * Draws a centred modal panel that fades and scales in and out. open and close only flip a flag;
 * update then moves an animation counter toward 200 or 0 by the elapsed time, and render turns
 * that counter into size, alpha and a slight overshoot. render also recomputes the bounds and the
 * close-button rectangle, so touch handling uses the geometry of the last drawn frame. A press and
 * release outside the panel, or on the close button, closes it.
 */
package com.fentara.collector.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fentara.collector.Main;

public class Dialog {


    protected int x, y, w, h, leisteH;

    protected String title = "";
    private boolean isOpen = false;
    protected boolean close2Pressed = false;

    private int animation = 0;
    private final int maxAnimation = 200;
    protected boolean updateAlways = false;

    protected Button close;

    private final int aDivisor = 6;

    protected int maxW;
    protected int maxH;

    /** Erstellt ein neues Dialog
     *
     */
    public Dialog(String title, int sizeX, int sizeY) {
        this.title = title;
        this.maxW = sizeX;
        this.maxH = sizeY;
        close = new Button();
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    public boolean isVisible() {
        // The dialog stays visible while the closing animation runs down to 0 after close.
        return isOpen() || animation > 0;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void open() {
        isOpen = true;
    }

    public void close() {
        isOpen = false;
    }

    /** Gibt den aktuellen Animations Wert zurück
     *
     */
    public float getAnimationAlpha() {
        // Alpha reaches full at half the animation: a counter of 100 out of 200 gives 1.0, and 50
        // gives 0.5.
        float alpha = animation * 1f * 2 / maxAnimation;
        if (alpha > 1.0f) {
            alpha = 1.0f;
        }
        return alpha;
    }

    public float getAnimationValue() {
        return animation / (float) maxAnimation;
    }

    public double getAnimationProgress() {
        // Covers 0.715 of a sine half-period, scaled by 1.27, so the curve overshoots before
        // settling. It peaks at 1.27 near a counter of 140 and ends at about 0.99 at 200.
        return Math.sin(Math.PI * animation * 0.715f / maxAnimation) * 1.27f;
    }

    public void render(Main m, SpriteBatch b) {
        Color color = b.getColor();
        float a = color.a;

        // Sizes are percentages of screen height, and only one sixth of the size follows the
        // animation curve. For example, maxW 60 on a 1000 px screen gives 600 at progress 1 and
        // 500 at progress 0.
        w = (int) (m.getHeight() * maxW / 100 * getAnimationProgress() / aDivisor + m.getHeight() * maxW / 100 * (aDivisor-1) / aDivisor);
        h = (int) (m.getHeight() * maxH / 100 * getAnimationProgress() / aDivisor + m.getHeight() * maxH / 100 * (aDivisor-1) / aDivisor);
        x = m.getWidth() / 2 - w / 2;
        // Centres the panel vertically in the area below three quarters of the top bar height.
        y = m.g.BAR_HEIGHT * 3 / 4 + (m.getHeight() - m.g.BAR_HEIGHT * 3 / 4) / 2 - h / 2;
        leisteH = w / 8;

        //Hintergrund
        color.a = 0.4f * animation / maxAnimation;
        b.setColor(color);
        // The full-screen dimming fill uses alpha 0.4 times counter/200, set just above.
        Util.fillRect(b, m.r.colors, 0, 0, m.getWidth(), m.getHeight(), Util.color_gray, Util.brightness_bar);

        color.a = getAnimationAlpha();
        b.setColor(color);

        // The frame image is drawn 10% wider than the content box and shifted left, while the
        // title and hit tests keep using w.
        int wP = w * 110 / 100;
        int xM = (wP - w) / 2 - wP * 12 / 1000;

        // The top and bottom thirds of the frame keep their aspect ratio; the middle third
        // stretches over the rest of h.
        int hTop = (m.r.dialog.getRegionHeight() / 3) * wP / m.r.dialog.getRegionWidth();
        Util.drawImage(b, m.r.dialog, x-xM, y, wP, hTop, 0, 0, 100, 33.3333333f);
        Util.drawImage(b, m.r.dialog, x-xM, y + hTop, wP, h - hTop * 2, 0, 33.3333333f, 100, 66.6666666f);
        Util.drawImage(b, m.r.dialog, x-xM, y + h - hTop, wP, hTop, 0, 66.6666666f, 100, 100);

        close.x = (int) (x-xM + wP * 8.25f / 10);
        close.y = y + wP * 45 / 1000;
        close.w = wP * 95 / 1000;
        close.h = wP * 95 / 1000;
        Util.drawImage(m.r.buttons, b, close.x, close.y, close.w, close.h, 512, 0, 256, 256, 0, close.getScale());
        Util.drawImage(m.r.buttons, b, close.x, close.y, close.w, close.h, 1792, 256, 256, 256, 0, close.getScale());

        Util.drawFont(b, m.r.font, wP / 14, x, y + wP / 16, w, title);

        // Restores the batch alpha so later drawing is unaffected.
        color.a = a;
        b.setColor(color);
    }

    public void touchDown(int X, int Y) {
        close.touchDown(X, Y);
        // The bottom 6% of the width also counts as outside. Both the press and the release must
        // land outside to close, so a drag that ends outside does not close the dialog.
        if (X < x || X > x + w || Y < y || Y > y + h - w * 6 / 100) {
            close2Pressed = true;
        }
    }

    public void touchUp(int X, int Y) {
        if (close.touchUp(X, Y)) {
            close();
        }
        if (X < x || X > x + w || Y < y || Y > y + h - w * 6 / 100) {
            if (close2Pressed) {
                close();
            }
        }
        close2Pressed = false;
    }
    public void touchDragged(int x, int y) {
    }

    public void update(long deltaTime) {
        if (isOpen && animation < maxAnimation) {
            // deltaTime is added directly, so a full fade takes about 200 units of whatever
            // deltaTime measures.
            animation += deltaTime;
            if (animation > maxAnimation) {
                animation = maxAnimation;
            }
        } else if (!isOpen && animation > 0) {
            animation -= deltaTime;
            if (animation < 0) {
                animation = 0;
            }
        }
    }

    public boolean updateAlways(){
        return updateAlways;
    }
}
