/*
 * Draws and handles the top bar of the game screen: a strip with the scrap and magnet counters, a
 * level bar beneath it split into a level-progress half and a boost-progress half, and a separate
 * ad-event button that slides in from the right. render and renderAdEventButton draw into an open
 * SpriteBatch, while touchDown, touchUp and update are fed by input and the game loop. render
 * stores levelBarHeight, which the touch hit tests read, so touches use the height from the last
 * render. Taps inside the top strip also feed a left/right tap sequence that opens the developer
 * dialog.
 */
package com.fentara.collector.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;
import com.fentara.collector.gui.Button;
import com.fentara.collector.gui.LeisteAnimation;
import com.fentara.collector.gui.LevelUp;
import com.fentara.collector.gui.Util;

public class Leiste {

    /**
     * Set by a touchDown on the left half of the level bar and cleared on every touchUp, so the
     * info dialog opens only when both press and release land there.
     */
    private boolean levelBarPressed = false;

    /**
     * Derived in render as 40% of BAR_HEIGHT (200 gives 80); it is 0 until the first render.
     */
    private int levelBarHeight;
    // Tippfolge (0 = links, 1 = rechts) zum Freischalten des Entwicklermodus
    private int[] values = {0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, 0, 1, 0, 1};
    /**
     * Number of taps matched so far against values; a wrong tap or any tap below the strip sets it
     * back to 0.
     */
    private int progress = 0;
    /**
     * Once true, every tap in the strip opens the developer dialog without checking the sequence.
     */
    private boolean developerModeActive = false;

    //Level-Systemzeugs
    Main m;
    LevelUp levelUp;
    LeisteAnimation levelUpA;
    LeisteAnimation nextBoostA;

    public Leiste(Main m) {
        this.m = m;
        levelUp = new LevelUp();
        levelUpA = new LeisteAnimation();
        nextBoostA = new LeisteAnimation();
        event = new Button();
    }

    public void resetAnimation() {
        levelUpA.reset();
        nextBoostA.reset();
    }

    public void render(SpriteBatch b) {

        // Layout scales with BAR_HEIGHT: with 200 the level bar is 80 high and the border
        // thickness l is 9600/1000 = 9 pixels.
        levelBarHeight = (m.g.BAR_HEIGHT) * 40 / 100;
        int l = m.g.BAR_HEIGHT * 48 / 1000;

        {

            int leisteW = m.getWidth();
            // The strip spans the full width, so leisteX works out to 0.
            int leisteX = m.getWidth() / 2 - leisteW / 2;
            int leisteY = 0;
            int leisteH = m.g.BAR_HEIGHT;

            //Leiste selbst
            Util.fillRect(b, m.r.colors, leisteX, leisteY, leisteW, leisteH, Util.color_background, Util.brightness_bar);

            //Schatten
            Util.drawImage(m.r.shadow, b, 0, m.g.BAR_HEIGHT + levelBarHeight, m.getWidth(), m.g.BAR_HEIGHT / 7, 0, 0, 128, 32);

            // With BAR_HEIGHT 200: sH 130, sY 100 - 61 = 39, sW 700 and icon size sH2 182, so the
            // icon is larger than the button, centred vertically on it and centred on its left
            // edge.
            int sH = m.g.BAR_HEIGHT * 65 / 100;//Knopfhöhe
            int sY = m.g.BAR_HEIGHT / 2 - (sH * 47) / 100;//Knopfposition
            int sW = m.g.BAR_HEIGHT * 35 / 10;//Knopfbreite
            int sX = m.getWidth() * 30 / 100 - sW / 2;//Knopfposition
            int sH2 = sH * 14 / 10;
            // Pulse factor between 0 and 1 with a period of 2π·200 ms, about 1.26 s, shared by
            // both counters.
            float sin = (float) ((Math.sin(System.currentTimeMillis() / 200.) + 1) / 2.);

            //Button 1
            Util.drawButton(m.r, b, sX, sY, sW, sH, 4, 0);
            Util.drawImage(m.r.icons, b, sX - sH2 / 2, sH / 2 + sY - sH2 / 2, sH2, sH2, 0, 256, 256, 256);
            // During the matching ad event the last two colour arguments swing with sin (0.5 to 1
            // and 0.1 to 1), making the number pulse; otherwise they stay at 1.
            if (m.g.adEvents.getActiveEventID().equals("morescrap")) {
                Util.drawFont(b, m.r.font, m.getHeight() / 35, sX + sW / 6, m.g.BAR_HEIGHT * 39 / 100, sW, m.g.data.scrap.toString(), Align.left, 1, 0.5f + 0.5f * sin, 0.1f + 0.9f * sin);
            } else {
                Util.drawFont(b, m.r.font, m.getHeight() / 35, sX + sW / 6, m.g.BAR_HEIGHT * 39 / 100, sW, m.g.data.scrap.toString(), Align.left, 1, 1, 1);
            }

            // The second button reuses sY, sH and sH2; only its width and centre (74% of the
            // screen width) change.
            sW = m.g.BAR_HEIGHT * 26 / 10;//Knopfbreite
            sX = m.getWidth() * 74 / 100 - sW / 2;//Knopfposition

            //Button 2
            Util.drawButton(m.r, b, sX, sY, sW, sH, 4, 0);
            Util.drawImage(m.r.icons, b, sX - sH2 * 27 / 100, sH / 2 + sY - sH2 / 2, sH2, sH2, 256, 256, 256, 256);
            if (m.g.adEvents.getActiveEventID().equals("moremagnets")) {
                Util.drawFont(b, m.r.font, m.getHeight() / 35, sX + sW * 28 / 100, m.g.BAR_HEIGHT * 39 / 100, sW, Util.format(m.g.data.anzahlMagnete.value()), Align.left, 1, 0.5f + 0.5f * sin, 0.1f + 0.9f * sin);
            } else {
                Util.drawFont(b, m.r.font, m.getHeight() / 35, sX + sW * 28 / 100, m.g.BAR_HEIGHT * 39 / 100, sW, Util.format(m.g.data.anzahlMagnete.value()), Align.left, 1, 1, 1);
            }

        }

        //Level-Balken
        Util.fillRect(b, m.r.colors, 0, m.g.BAR_HEIGHT, m.getWidth(), levelBarHeight, Util.color_background, Util.brightness_levelbar1);

        long level = m.g.data.level.value();
        // While levelUpA.update returns true, the shown level is one below the stored level.
        if (levelUpA.update(m.g.data.getLevelProgress())) {
            level -= 1;
        }
        nextBoostA.update(m.g.data.getBoostBarProgress());
        // Left half: blue fill from x = l, its full width (width/2 - 2l) scaled by the animated
        // level value. Right half: orange fill from the centre, up to width/2 - l, scaled by the
        // boost value.
        Util.fillRect(b, m.r.colors, l, m.g.BAR_HEIGHT, (int) ((m.getWidth() / 2 - l * 2) * levelUpA.getValue()), levelBarHeight, Util.color_blue, 6);
        Util.fillRect(b, m.r.colors, m.getWidth() / 2, m.g.BAR_HEIGHT, (int) ((m.getWidth() / 2 - l) * nextBoostA.getValue()), levelBarHeight, Util.color_orange, 3);

        if (m.g.data.isBoostActive()) {
            // The batch colour's alpha is changed and then restored so later draws are not left
            // translucent; the gray overlay's alpha runs from 0 to 0.55.
            Color color = b.getColor();
            float oldAlpha = color.a;
            color.a = ((float) Math.sin(System.currentTimeMillis() / 200.) + 1f) * 0.5f * 0.55f;
            b.setColor(color);
            Util.fillRect(b, m.r.colors, m.getWidth() / 2, m.g.BAR_HEIGHT, (int) ((m.getWidth() / 2 - l) * nextBoostA.getValue()), levelBarHeight, Util.color_gray, 9);
            color.a = oldAlpha;
            b.setColor(color);
        }

        // Borders are drawn after the fills so they cover the fill ends: a divider left of the
        // centre, the left and right edges, then top and bottom strips, each l thick.
        Util.fillRect(b, m.r.colors, m.getWidth() / 2 - l, m.g.BAR_HEIGHT, l, levelBarHeight, Util.color_background, Util.brightness_levelbar2);
        Util.fillRect(b, m.r.colors, 0, m.g.BAR_HEIGHT, l, levelBarHeight, Util.color_background, Util.brightness_levelbar2);
        Util.fillRect(b, m.r.colors, m.getWidth() - l, m.g.BAR_HEIGHT, l, levelBarHeight, Util.color_background, Util.brightness_levelbar2);

        Util.fillRect(b, m.r.colors, 0, m.g.BAR_HEIGHT, m.getWidth(), l, Util.color_background, Util.brightness_levelbar2);

        Util.fillRect(b, m.r.colors, 0, m.g.BAR_HEIGHT + levelBarHeight - l, m.getWidth(), l, Util.color_background, Util.brightness_levelbar2);

        Util.drawFont(b, m.r.font, m.getHeight() / 50, 0, (m.g.BAR_HEIGHT * 109) / 100, m.getWidth() / 2, "Level " + level);
        // While a boost runs, the countdown is replaced by the boost message.
        String text = "Next Boost in: " + Util.getTime(m.g.data.getTimeLeftUntilNextBoost());
        if (m.g.data.isBoostActive()) {
            text = "x10 Boost active!";
        }
        Util.drawFont(b, m.r.font, m.getHeight() / 50, m.getWidth() / 2, (m.g.BAR_HEIGHT * 109) / 100, m.getWidth() / 2, text);

        levelUp.render(m, b);
    }

    private Button event;
    /**
     * Slide state from 0 (hidden) to 20 (fully shown), changed by one per renderAdEventButton
     * call, so showing or hiding takes 20 frames.
     */
    private int animation;

    public void renderAdEventButton(SpriteBatch b) {
        int maxAnimation = 20;

        if (m.g.adEvents.eventButtonIsVisible && animation < maxAnimation) {
            animation++;
        } else if (!m.g.adEvents.eventButtonIsVisible && animation > 0) {
            animation--;
        }

        if (m.g.adEvents.eventButtonIsVisible || animation > 0) {

            event.w = m.g.BAR_HEIGHT;
            event.h = event.w;
            // At animation 0 the last term adds a full button width, so x = width - BAR_HEIGHT/5
            // and the button lies mostly off-screen. Example: width 1080, BAR_HEIGHT 200,
            // animation 10 gives 1080 - 200 - 40 + 100 = 940.
            event.x = m.getWidth() - event.w - m.g.BAR_HEIGHT / 5 - (animation - maxAnimation) * event.w / maxAnimation;
            event.y = m.g.BAR_HEIGHT + (m.g.BAR_HEIGHT * 6) / 10;

            Util.drawButton(m.r, b, event.x, event.y, event.w, event.h, 5, 0, event.isPressed);
            // While an event runs, a second button style fades in at alpha 0 to 0.275 and the
            // remaining time is shown; otherwise two icon layers are drawn, the first with a
            // gently pulsing value.
            if (m.g.adEvents.eventTimeLeft > 0) {
                Color color = b.getColor();
                float oldAlpha = color.a;
                color.a = ((float) Math.sin(System.currentTimeMillis() / 300.) + 1f) * 0.25f * 0.55f;
                b.setColor(color);
                Util.drawButton(m.r, b, event.x, event.y, event.w, event.h, 6, 0, event.isPressed);
                color.a = oldAlpha;
                b.setColor(color);


                String time = Util.getTime(m.g.adEvents.eventTimeLeft);
                Util.drawFont(b, m.r.font, event.h * 32 / 100f, event.x, event.h * 39 / 100 + event.y, event.w, time, Align.center, 1, 1, 1);
            } else {

                Util.drawImage(m.r.icons, b, event.x, event.y, event.w, event.h, 0, 768, 256, 256, 0, 0.92f * (float) (Math.sin(System.currentTimeMillis() / 300.) * 0.075 + 0.925));
                Util.drawImage(m.r.icons, b, event.x, event.y, event.w, event.h, 256, 768, 256, 256, 0, 0.75f);
            }
        }
    }

    public void touchDown(int x, int y) {

        // Inclusive hit test for the level half of the level bar, using levelBarHeight from the
        // last render.
        if (y >= m.g.BAR_HEIGHT && y <= m.g.BAR_HEIGHT + levelBarHeight && x >= 0 && x <= m.getWidth() / 2) {
            levelBarPressed = true;
        }

        // A tap in the top strip counts as 0 or 1 depending on the screen half it lands in; any
        // tap below the strip restarts the sequence.
        if (y < m.g.BAR_HEIGHT) {
            if (x < Gdx.graphics.getWidth() / 2) {
                //links
                developerDialog(0);
            } else {
                developerDialog(1);
            }
        } else {
            progress = 0;
        }

        // Presses are tracked only while the button is visible and no event is running.
        if (m.g.adEvents.eventButtonIsVisible && m.g.adEvents.eventTimeLeft == 0) {
            event.touchDown(x, y);
        }
    }

    public void touchUp(int x, int y) {

        if (y >= m.g.BAR_HEIGHT && y <= m.g.BAR_HEIGHT + levelBarHeight && x >= 0 && x <= m.getWidth() / 2) {
            if (levelBarPressed) {
                //Dialog für infos öffnen
                m.g.dialogs.infoDialog.openLevelInfo(m.g.data);
            }
        }

        levelBarPressed = false;

        // event.touchUp always runs, which keeps the button's press state in step; only the action
        // is blocked while an event runs.
        if (event.touchUp(x, y) && m.g.adEvents.eventTimeLeft == 0) {
            m.g.adEvents.eventButtonPressed();
        }
    }

    public void touchDragged(int x, int y) {
    }

    public void update(long deltaTime) {
        levelUp.update(deltaTime);
    }

    private void developerDialog(int i) {
        if (developerModeActive) {
            m.g.dialogs.developerDialog.open();
        } else {
            // A wrong tap resets progress even in mid-sequence, so the whole sequence must start
            // again from its first entry.
            if (i == values[progress]) {
                progress++;
            } else {
                progress = 0;
            }

            // 16 equals values.length; resetting progress here keeps values[progress] in range on
            // later taps.
            if (progress == 16) {
                m.g.dialogs.developerDialog.open();
                progress = 0;
                developerModeActive = true;
            }
        }
    }
}
