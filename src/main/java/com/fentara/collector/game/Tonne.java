/*
 * Models one collectible barrel or magnet: it grows in with a springy scale curve, shows a fading,
 * drifting "+amount" label once collected, then shrinks away. update advances three
 * countdown/count-up timers (startAnimation, moneyAnimation, handAnimation) that render and
 * getScale read, and its return value tells the owner when the object can be dropped. A collection
 * sets remove and starts the money animation, either by touch or by collectAuto. The scrap shown
 * and awarded comes from TonnenDialog.getScrap scaled by the x10 boost and the "morescrap" event.
 */
package com.fentara.collector.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;
import com.fentara.collector.ads.AdEvents;
import com.fentara.collector.extra.ExtremeBigNumber;
import com.fentara.collector.game.dialog.TonnenDialog;
import com.fentara.collector.gui.Util;

public class Tonne {

    private static final float sinA = 1.1f, sinT = 0.63677f;
    public static final int tonneSourceS = 256;
    private boolean auto;
    private int id = 0;
    private final float zoomF = 0.9f;
    /**
     * The field initializer runs while main is still null, so it yields 2000, but the constructor
     * overwrites it with 0 so every barrel grows from nothing.
     */
    int startAnimation = maxStartAnimation();
    private boolean remove = false;
    boolean x10Boost = false;
    private int moneyAnimation = 0;
    private int maxHandAnimation = 150, handAnimation = 0;
    private Main main;
    private int tX;
    private int tY;
    private int tS;
    boolean isMagnet;

    public Tonne(Main main, int tX, int tY, int tS, int id) {
        this.main = main;
        this.tX = tX;
        this.tY = tY;
        this.tS = tS;
        this.id = id;
        // An id of -1 marks a magnet; its id becomes 0 so the sheet offsets below stay
        // non-negative.
        this.isMagnet = id == -1;
        if (isMagnet) {
            this.id = 0;
        }
        startAnimation = 0;
    }

    public void collectAuto(Main main) {
        auto = true;
        remove = true;
        animation(main);
        // Auto-collected barrels pause for the whole hand delay before update starts shrinking
        // them.
        handAnimation = maxHandAnimation;
    }

    public void render(SpriteBatch b, Main main) {
        // Sprite sheet cells are 256 wide in ten columns per row, with rows 288 apart, so id 13
        // reads from x 768, y 288.
        int sS = tonneSourceS, sX = (id % 10) * sS, sY = (id / 10) * 288;
        if (isMagnet) {
            Util.drawImage(main.r.icons, b, tX, tY, tS, tS, tonneSourceS, tonneSourceS, sS, tonneSourceS, 0, zoomF * (getScale() * zoomF));
        } else {
            Util.drawImage(main.r.tonnen, b, tX, tY, tS, tS + tS / 8, sX, sY, sS, tonneSourceS + 32, 0, zoomF * getScale());
        }
    }

    public void render2(SpriteBatch b, Main main) {
        if (moneyAnimation > 0) {
            Color color = b.getColor();
            float oldAlpha = color.a;
            // Label alpha is the remaining fraction of the 1000 money-animation units, snapped to
            // 0 below 0.1 so the tail end is invisible.
            color.a = 1f * moneyAnimation / maxMoneyAnimation();
            if (color.a < 0.1F) {
                color.a = 0.0f;
            }
            b.setColor(color);
            // Progress runs from 0 to -1 along a quarter sine; after 500 units it is -sin(pi/4),
            // about -0.71, which shifts the label by about 0.71 * tS/6 in the negative y
            // direction.
            float progress = (float) -Math.sin(Math.PI / 2 * (maxMoneyAnimation() - moneyAnimation) / maxMoneyAnimation());

            // Parses as x10Boost || (morescrap && !isMagnet), so a magnet reaches the gold
            // outlined branch only through the x10 boost.
            if (x10Boost || main.g.adEvents.getActiveEventID().equals("morescrap") && !isMagnet) {
                //outline
                if (isMagnet) {
                    if (main.g.adEvents.getActiveEventID().equals("moremagnets")) {
                        Util.drawFont(b, main.r.font, main.getHeight() / 41, tX + tS / 85, tY + tS / 42 + (int) (tS / 6 * progress), tS, "+" + (10 * AdEvents.MAGNET_BOOST) + " ", Align.center, Util.f(205), Util.f(140), Util.f(0));
                        //filling
                        Util.drawFont(b, main.r.font, main.getHeight() / 41, tX, tY + tS / 60 + (int) (tS / 6 * progress), tS, "+" + (10 * AdEvents.MAGNET_BOOST) + " ", Align.center, Util.f(255), Util.f(195), Util.f(0));
                    } else {
                        //outline
                        Util.drawFont(b, main.r.font, main.getHeight() / 41, tX + tS / 85, tY + tS / 42 + (int) (tS / 6 * progress), tS, "+" + (10) + " ", Align.center, Util.f(205), Util.f(140), Util.f(0));
                        //filling
                        Util.drawFont(b, main.r.font, main.getHeight() / 41, tX, tY + tS / 60 + (int) (tS / 6 * progress), tS, "+" + (10) + " ", Align.center, Util.f(255), Util.f(195), Util.f(0));
                    }
                } else {
                    // The gold label is drawn twice, as a darker copy offset by tS/85 and tS/42
                    // and then the brighter fill, to fake an outline.
                    Util.drawFont(b, main.r.font, main.getHeight() / 41, tX + tS / 85, tY + tS / 42 + (int) (tS / 6 * progress), tS, "+" + getScrap(main).toString() + " ", Align.center, Util.f(200), Util.f(135), Util.f(0));
                    //filling
                    Util.drawFont(b, main.r.font, main.getHeight() / 41, tX, tY + tS / 60 + (int) (tS / 6 * progress), tS, "+" + getScrap(main).toString() + " ", Align.center, Util.f(255), Util.f(195), Util.f(0));
                }
            } else {
                if (isMagnet) {
                    if (main.g.adEvents.getActiveEventID().equals("moremagnets")) {
                        Util.drawFont(b, main.r.font, main.getHeight() / 41, tX, tY + tS / 60 + (int) (tS / 6 * progress), tS, "+" + (AdEvents.MAGNET_BOOST) + " ", Align.center, 0.3f, 0.3f, 0.3f);
                    } else {
                        Util.drawFont(b, main.r.font, main.getHeight() / 41, tX, tY + tS / 60 + (int) (tS / 6 * progress), tS, "+" + (1) + " ", Align.center, 0.3f, 0.3f, 0.3f);
                    }
                } else {
                    Util.drawFont(b, main.r.font, main.getHeight() / 41, tX, tY + tS / 60 + (int) (tS / 6 * progress), tS, "+" + getScrap(main).toString() + " ", Align.center, 0.3f, 0.3f, 0.3f);
                }

            }
            // The colour from getColor was mutated in place, so the old alpha is put back to keep
            // later draws from fading.
            color.a = oldAlpha;
            b.setColor(color);
        }

        if (auto && remove && moneyAnimation > maxMoneyAnimation() / 2) {
            Color color = b.getColor();
            float oldAlpha = color.a;
            // Fades the icon over the first half of the money animation; at 1000 the alpha is 2,
            // clamped to 1, at 750 it is 1 and at 600 it is 0.4.
            color.a = 1f * (moneyAnimation - maxMoneyAnimation() / 2) / (maxMoneyAnimation() / 4f);
            if (color.a > 1) {
                color.a = 1;
            }
            if (color.a >= 0) {
                b.setColor(color);
                Util.drawImage(main.r.icons, b, tX, tY, tS, tS + tS / 8, 0, 0, tonneSourceS, tonneSourceS, 0, 0.63f);
            }
            color.a = oldAlpha;
            b.setColor(color);
        }

    }

    /**
     * Used as the full-growth length by update, touch and getScale, and the "fasterbarrels" event
     * halves it to 100.
     */
    private int maxStartAnimation() {
        if (main == null) {
            return 2000;
        }
        if (main.g.adEvents.getActiveEventID().equals("fasterbarrels")) {
            return 200 / 2;
        } else {
            return 200;
        }
    }

    public static int maxStartAnimation(Main main) {
        if (main == null) {
            return 2000;
        }
        if (main.g.adEvents.getActiveEventID().equals("fasterbarrels")) {
            return 200 / 2;
        } else {
            return 200;
        }
    }

    public boolean update(long deltaTime, Main main) {
        if (!remove) {
            // Growing adds deltaTime until the maximum is reached.
            if (startAnimation < maxStartAnimation()) {
                startAnimation += deltaTime;
            }
            // Also clamps a grown barrel down when the faster-barrels event halves the maximum.
            if (startAnimation > maxStartAnimation()) {
                startAnimation = maxStartAnimation();
            }
        } else {
            if (startAnimation > 0) {
                if (auto) {
                    if (handAnimation > 0) {
                        handAnimation -= deltaTime;
                    } else {
                        startAnimation -= deltaTime;
                    }
                } else {
                    // Manual collections shrink 2.5 times faster, with integer rounding, so a
                    // deltaTime of 16 removes 40.
                    startAnimation -= (25 * deltaTime) / 10;
                }
                if (startAnimation < 0) {
                    startAnimation = 0;
                }
            }
        }

        if (moneyAnimation > 0) {
            moneyAnimation -= deltaTime;
            if (moneyAnimation < 0) {
                moneyAnimation = 0;
            }
        }
        // True only once a collected barrel has shrunk to 0 and its label has faded, which tells
        // the owner to discard it.
        return remove && startAnimation == 0 && moneyAnimation <= 0;
    }

    boolean touch(Main main, int x, int y) {
        // Hits use strict bounds on a tS by tS square and need at least 90% of full growth: 180
        // normally, 90 during "fasterbarrels".
        if (x > tX && x < tX + tS && y > tY && y < tY + tS && startAnimation >= maxStartAnimation() * 9 / 10) {
            remove = true;
            animation(main);
            return true;
        } else {
            return false;
        }
    }

    public ExtremeBigNumber getScrap(Main main) {
        // Scrap tables are indexed from zero while barrel ids start at 1.
        ExtremeBigNumber b = TonnenDialog.getScrap(this.id - 1);
        if (x10Boost) {
            b.multiply(10L);
        }
        if (main.g.adEvents.getActiveEventID().equals("morescrap")) {
            // Both multipliers stack, so a boosted barrel during "morescrap" gives 250 times the
            // base.
            b.multiply(25L);
        }
        return b;
    }

    public void barrelCollected(Main main) {
        // The boost is fixed when the barrel is collected, so the label and the awarded scrap keep
        // using it.
        if (main.g.data.isBoostActive()) {
            x10Boost = true;
        }
    }

    private int maxMoneyAnimation() {
        return 1000;
    }

    public void animation(Main main) {
        moneyAnimation = maxMoneyAnimation();
    }

    public float getScale() {
        if (remove) {
            return (float) Math.sin(startAnimation * Math.PI * 0.5 / maxStartAnimation());
        } else {
            // Grows from 0.75 at the start, peaks at 0.75 + 1.1 * 0.25 = 1.025 near 79% of the
            // way, and settles at 0.75 + sin(0.63677 pi) * 0.275, which is about 1.0, at full
            // growth. While removing, a quarter sine takes it from 1 down to 0.
            return 0.75f + (float) Math.sin(startAnimation * Math.PI * sinT / maxStartAnimation()) * sinA * 0.25f;
        }
    }
}
