/*
 * Level-up banner that rises and falls along a sine curve. show stores the reward and restarts
 * both timers, update advances them by elapsed time, and render draws only while the first timer
 * is below 1000.
 */
package com.fentara.collector.gui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;

public class LevelUp {

    private long reward;
    private final long maxTime = 1000;
    private final long maxTime2 = 2000;
    private long time = maxTime, time2 = maxTime2;

    /** Erstellt ein neues LevelUp
     *
     */
    public LevelUp() {
    }

    public void render(Main m, SpriteBatch b) {
        if (time < maxTime) {
            int dW = m.getHeight() * 50 / 100;
            int dH = dW / 4;
            int dX = m.getWidth() / 2 - dW / 2;
            // The offset follows sin over 0 to 180 degrees and peaks at 25% of the banner width
            // when time is 500, e.g. 125 px for a 500 px banner.
            int dY = (int) (Math.sin(Math.toRadians(time * 180 / (float) maxTime)) * dW * 25 / 100);

            dY = dY - dH - dH * 15 / 100;

            Util.drawButton(m.r, b, dX, dY + dH * 30 / 100, dW, dH, 1, 1);

            Util.drawFont(b, m.r.font, dW * 8 / 100, 0, dY + dH * 52 / 100, m.getWidth(), "LEVEL UP!",
                    Align.center);

            // While the event with this id is active, the text shows four times the stored reward;
            // the stored value itself is left unchanged.
            if (m.g.adEvents.getActiveEventID().equals("moremagnets")) {
                Util.drawFont(b, m.r.font, dW * 5 / 100, 0, dY + dH * 90 / 100, m.getWidth(), "You got "
                        + (reward * 4) + " Magnets!", Align.center);
            } else {
                Util.drawFont(b, m.r.font, dW * 5 / 100, 0, dY + dH * 90 / 100, m.getWidth(), "You got " + reward
                        + " Magnets!", Align.center);
            }
        }
    }

    public void show(long reward) {
        this.reward = reward;
        time = 0;
        time2 = 0;
    }

    public void update(long deltaTime) {
        if (time < maxTime) {
            // Once the first timer passes 500 it is held while the second timer runs to 2000,
            // which keeps the banner at its peak. After that, the first timer resumes and finishes
            // the slide back.
            if (time > maxTime / 2 && time2 < maxTime2) {
                time2 += deltaTime;
            } else {
                time += deltaTime;
            }
        }
    }
}
