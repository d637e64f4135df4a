/*
 * Shows a two-tab prestige panel. The Golden Scrap tab shows the current scrap, the amount a
 * restart would add, the boost it gives and a Restart Game button. The Stars tab shows star count,
 * star boost and a Buy Star button, and is locked until 10000 Golden Scrap or a first star. render
 * lays out the tab strip and the active tab's button each frame, storing the button rectangle and
 * strip height in fields that touchDown and touchUp hit-test. A tab switches only when press and
 * release hit the same tab, and the action button opens restartGameDialog with mode 0, 1 or 2
 * instead of acting itself.
 */
package com.fentara.collector.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;
import com.fentara.collector.gui.Dialog;
import com.fentara.collector.gui.Util;

public class PrestigeDialog extends Dialog {

    /**
     * Tab strip height, from w. render first sets it to the drawn tab height, then enlarges it by
     * 60% at the end, and the touch handlers use that larger value. For w = 500: 550/8 = 68, then
     * 68 + 40 = 108.
     */
    private int leisteH2;
    private int selectedTab = 0;
    /**
     * Index of the tab under the current press, or -1 when none, so render can draw that tab as
     * pressed.
     */
    private int selectedTabPressed = -1;
    private final int TAB_GOLDEN_SCRAP = 0;
    private final int TAB_STARS = 1;
    private final int anzahlTabs = 2;

    /**
     * Rectangle of the active tab's action button, written by render for whichever tab was drawn
     * last. The locked Stars view leaves it as it was, so touchDown checks the lock separately.
     */
    private int buttonX, buttonY;
    private int buttonWidth, buttonHeight;

    /**
     * Set on press over an enabled action button and checked on release. It is shared by both
     * tabs' buttons and also greys the button while held.
     */
    private boolean prestigePressed = false;

    private Main main;

    public PrestigeDialog(Main m) {
        super("Prestige", 52, 80);
        this.main = m;
    }

    @Override
    public void open() {
        super.open();
    }

    @Override
    public void render(Main m, SpriteBatch b) {
        super.render(m, b);

        // Evaluates left to right as (w*110/100)/8, so integer truncation happens twice.
        leisteH2 = w * 110 / 100 / 8;

        //setze Color
        Color color = b.getColor();
        float oldAlpha = color.a;
        color.a = getAnimationAlpha();
        b.setColor(color);

        //tabs
        int bW = w * 44 / 100;
        // The two tabs sit 3% of their width either side of the centre line, leaving a small gap
        // between them.
        int bX1 = x + w / 2 - bW * 103 / 100;
        int bX2 = x + w / 2 + bW * 3 / 100;
        // The fifth argument picks the style: 0 for the selected tab and 1 for the other.
        Util.drawButton(m.r, b, bX1, y + leisteH2 * 135 / 100, bW, leisteH2, (selectedTab == TAB_GOLDEN_SCRAP ? 0 : 1), 1, (selectedTabPressed == TAB_GOLDEN_SCRAP));
        Util.drawButton(m.r, b, bX2, y + leisteH2 * 135 / 100, bW, leisteH2, (selectedTab == TAB_STARS ? 0 : 1), 1, (selectedTabPressed == TAB_STARS));
        int imageS = leisteH2;
        int imageY = y + leisteH2 * 135 / 100;
        Util.drawImage(m.r.icons, b, bX1 + bW / 2 - imageS / 2, imageY, imageS, imageS, 512, 0, 256, 256, 0, 0.85F);
        Util.drawImage(m.r.icons, b, bX2 + bW / 2 - imageS / 2, imageY, imageS, imageS, 768, 256, 256, 256, 0, 0.85F);

        if (selectedTab == TAB_GOLDEN_SCRAP) {

            //Tab Golden Scrap
            //Draw Golden Scrap box
            bW = w * 80 / 100;
            int bH = bW / 3;
            int bX = x + w / 2 - bW / 2;
            // leisteH comes from Dialog. The box sits below the tab strip, using the strip height
            // before it is enlarged at the end of render.
            int bY = y + leisteH + leisteH2 + leisteH * 9 / 10;
            Util.drawButton(m.r, b, bX, bY, bW, bH, 4, 1);
            Util.drawFont(b, m.r.font, (float) h * 3 / 100, bX, bY + bH / 7, bW, "Golden Scrap", Align.center, 1, 1, 1);
            imageS = bH * 50 / 100;
            imageY = bH / 2 + bY - imageS * 33 / 100;
            int imageX = bX + bW / 20;
            Util.drawImage(m.r.icons, b, imageX, imageY, imageS, imageS, 512, 0, 256, 256);
            // Font size shrinks in steps as the amount grows so longer formatted numbers still fit
            // the box: 6% of h below 1e9, 5% below 1e11, 4.5% below 1e12, then 4%.
            if (m.g.data.prestige.goldenScrap.value() < 1000000000) {
                Util.drawFont(b, m.r.font, (float) h * 6 / 100, bX + bW * 23 / 100, bY + bH * 45 / 100, bW, Util.format(m.g.data.prestige.goldenScrap), Align.left, 1, 1, 1);
            } else if (m.g.data.prestige.goldenScrap.value() < 100000000000L) {
                Util.drawFont(b, m.r.font, (float) h * 5 / 100, bX + bW * 23 / 100, bY + bH * 49 / 100, bW, Util.format(m.g.data.prestige.goldenScrap), Align.left, 1, 1, 1);
            } else if (m.g.data.prestige.goldenScrap.value() < 1000000000000L) {
                Util.drawFont(b, m.r.font, (float) h * 45 / 1000, bX + bW * 23 / 100, bY + bH * 50 / 100, bW, Util.format(m.g.data.prestige.goldenScrap), Align.left, 1, 1, 1);
            } else {
                Util.drawFont(b, m.r.font, (float) h * 4 / 100, bX + bW * 23 / 100, bY + bH * 50 / 100, bW, Util.format(m.g.data.prestige.goldenScrap), Align.left, 1, 1, 1);
            }

            Util.drawFont(b, m.r.font, (float) h * 3 / 100, x, y + h * 45 / 100, w, "After Prestige:", Align.center, 0.1f, 0.1f, 0.1f);
            // Thresholds are tested in rising order and each overrides the last, so the largest
            // one met wins. For 2,000,000 new scrap the shift is -w*14/100. The shift moves the "+
            // amount" text and its icon left together to keep longer numbers in view.
            int deltaX = 0;
            if (m.g.data.prestige.goldenScrapNew.value() >= 1000) {
                deltaX = -w * 7 / 100;
            }
            if (m.g.data.prestige.goldenScrapNew.value() >= 100000) {
                deltaX = -w * 14 / 100;
            }
            if (m.g.data.prestige.goldenScrapNew.value() >= 10000000) {
                deltaX = -w * 18 / 100;
            }
            if (m.g.data.prestige.goldenScrapNew.value() >= 1000000000) {
                deltaX = -w * 22 / 100;
            }
            if (m.g.data.prestige.goldenScrapNew.value() >= 100000000000L) {
                deltaX = -w * 24 / 100;
            }
            Util.drawFont(b, m.r.font, (float) h * 5 / 100, x + w * 39 / 100 + deltaX, y + h * 50 / 100, w, "+    " + Util.format(m.g.data.prestige.goldenScrapNew), Align.left, 0.2f, 0.2f, 0.2f);
            imageS = w * 9 / 100;
            imageY = y + h * 49 / 100;
            imageX = x + w * 42 / 100 + deltaX;
            Util.drawImage(m.r.icons, b, imageX, imageY, imageS, imageS, 512, 0, 256, 256);

            //Draw Informations
            String boost = "" + (1.0d + m.g.data.u.getGSBetterBoostLevel() / 2.0d);
            if ((m.g.data.u.getGSBetterBoostLevel() % 2) == 0) {
                boost = "" + (1 + m.g.data.u.getGSBetterBoostLevel() / 2);
            }
            Util.drawFont(b, m.r.font, (float) h * 3 / 100, x, y + h * 61 / 100, w, "Each Golden Scrap", Align.center, 0.1f, 0.1f, 0.1f);
            Util.drawFont(b, m.r.font, (float) h * 3 / 100, x, y + h * 65 / 100, w, "gives a " + boost + "% Boost!", Align.center, 0.1f, 0.1f, 0.1f);
            // Total boost is scrap times the per-scrap percent, cut to a long. For 40 scrap at
            // level 3: 40 × 2.5 = 100%.
            Util.drawFont(b, m.r.font, (float) h * 25 / 1000, x, y + h * 70 / 100, w,
                    "(Current Boost: " + Util.format((long) (m.g.data.prestige.goldenScrap.value() * (1 + (double) m.g.data.u.getGSBetterBoostLevel() / 2))) + "%" + ")",
                    Align.center, 0.1f, 0.1f, 0.1f);

            //restart button
            buttonWidth = w * 60 / 100;
            buttonHeight = w * 17 / 100;
            buttonX = x + w / 2 - buttonWidth / 2;
            buttonY = y + h * 79 / 100;
            // The button is drawn pressed while held, or whenever prestige is not possible, and
            // its label turns grey in that second case.
            Util.drawButton(m.r, b, buttonX, buttonY, buttonWidth, buttonHeight, 5, 0, 1, (prestigePressed || !m.g.data.prestige.prestigeIsPossible()), getAnimationAlpha());
            if (m.g.data.prestige.prestigeIsPossible()) {
                Util.drawFont(b, m.r.font, (float) h * 45 / 1000, buttonX, buttonY + buttonHeight * 35 / 100, buttonWidth, "Restart Game", Align.center, 1, 1, 1);
            } else {
                Util.drawFont(b, m.r.font, (float) h * 45 / 1000, buttonX, buttonY + buttonHeight * 35 / 100, buttonWidth, "Restart Game", Align.center, 0.6f, 0.6f, 0.6f);
            }

        } else if (selectedTab == TAB_STARS) {

            //Tab Stars
            if (m.g.data.prestige.goldenScrap.value() < 10000 && m.g.data.prestige.getStars() == 0) {
                //Stars not Unlocked yet

                Util.drawFont(b, m.r.font, (float) h * 4 / 100, x, y + h * 38 / 100, w, "Unlocked at:", Align.center, 0.1f, 0.1f, 0.1f);
                Util.drawFont(b, m.r.font, (float) h * 5 / 100, x + w * 41 / 100, y + h * 46 / 100, w, Util.format(10000L), Align.left, 0.2f, 0.2f, 0.2f);
                imageS = w * 9 / 100;
                imageY = y + h * 45 / 100;
                int imageX = x + w * 33 / 100;
                Util.drawImage(m.r.icons, b, imageX, imageY, imageS, imageS, 512, 0, 256, 256);

            } else {
                //Draw Star Tab
                bW = w * 66 / 100;
                int bH = bW * 37 / 100;
                int bX = x + w / 2 - bW / 2;
                int bY = y + leisteH + leisteH2 + leisteH2 * 85 / 100;
                Util.drawButton(m.r, b, bX, bY, bW, bH, 4, 1);
                //Draw Star Image
                imageS = bH * 70 / 100;
                imageY = bH / 2 + bY - imageS * 50 / 100;
                int imageX = bX + bW * 7 / 100;
                Util.drawImage(m.r.icons, b, imageX, imageY, imageS, imageS, 768, 256, 256, 256);
                //Draw Stars
                int xExtra;
                // Moves the "n/MAX" text right as the star count gains digits, from 0 up to 3% of
                // w.
                if (m.g.data.prestige.getStars() >= 100) {
                    xExtra = w * 3 / 100;
                } else if (m.g.data.prestige.getStars() >= 10) {
                    xExtra = w * 1 / 100;
                } else {
                    xExtra = 0;
                }
                Util.drawFont(b, m.r.font, (float) h * 55 / 1000, bX + bW * 2 / 100 + xExtra, bY + bH * 40 / 100, bW, m.g.data.prestige.getStars() + "/" + m.g.data.prestige.MAX_STAR_AMOUNT, Align.center, 1, 1, 1);

                //draw Informations
                Util.drawFont(b, m.r.font, (float) h * 26 / 1000, x, y + h * 50 / 100, w, "Each star increases your total boost!", Align.center, 0.1f, 0.1f, 0.1f);
                Util.drawFont(b, m.r.font, (float) h * 4 / 100, x, y + h * 58 / 100, w, "Current Boost: x" + Util.format(m.g.data.prestige.getStarBoost()), Align.center, 0.1f, 0.1f, 0.1f);

                //draw Buy Star Button
                buttonWidth = w * 70 / 100;
                buttonHeight = w * 22 / 100;
                buttonX = x + w / 2 - buttonWidth / 2;
                buttonY = y + h * 75 / 100;
                Util.drawButton(m.r, b, buttonX, buttonY, buttonWidth, buttonHeight, 5, 0, 1, (prestigePressed || !m.g.data.prestige.newStarIsPossible()), getAnimationAlpha());
                if (m.g.data.prestige.getStars() < 100) {
                    Util.drawFont(b, m.r.font, (float) h * 30 / 1000, buttonX, buttonY + buttonHeight * 22 / 100, buttonWidth, "Buy Star", Align.center, 1, 1, 1);
                    float R = 1, G = 1, B = 1;
                    // The price is drawn dark red when a new star cannot be bought.
                    if (!m.g.data.prestige.newStarIsPossible()) {
                        R = 0.7f;
                        G = 0.1f;
                        B = 0.1f;
                    }
                    GlyphLayout l = Util.drawFont(b, m.r.font, (float) h * 45 / 1000, buttonX, buttonY + buttonHeight * 57 / 100, buttonWidth, Util.format(m.g.data.prestige.getRequiredGoldenScrapForNextStar()), Align.center, R, G, B);
                    // The icon sits left of the centred price, using half its measured width. It
                    // is placed from bX, the star box left edge, not buttonX.
                    Util.drawImage(m.r.icons, b, bX + buttonWidth * 37 / 100 - (int) (l.width / 2), buttonY + buttonHeight * 51 / 100, buttonHeight * 36 / 100, buttonHeight * 36 / 100, 512, 0, 256, 256);
                } else {
                    Util.drawFont(b, m.r.font, (float) h * 45 / 1000, buttonX, buttonY + buttonHeight * 40 / 100, buttonWidth, "MAX");
                }
            }
        }
        // Enlarges the strip height by 60%, so the touch band below the tabs is taller than the
        // drawn tab height.
        leisteH2 += leisteH2 * 60 / 100;

        //Set Color
        color.a = oldAlpha;
        b.setColor(color);
    }

    @Override
    public void touchDown(int X, int Y) {
        super.touchDown(X, Y);
        if (Y >= y + leisteH && Y <= y + leisteH + leisteH2) {
            // Tab index comes from which half of the dialog width the touch falls in. For w = 500,
            // X-x = 300 gives 1, and the far edge X-x = 500 gives 2, which is reset to -1.
            selectedTabPressed = (X - x) / (w / 2);
            if (selectedTabPressed >= anzahlTabs) {
                selectedTabPressed = -1;
            }
        }
        if (selectedTab == TAB_GOLDEN_SCRAP) {
            if (X >= buttonX && X <= buttonX + buttonWidth
                    && Y >= buttonY && Y <= buttonY + buttonHeight) {
                // Press is only taken when prestige is possible, matching the greyed button in
                // render.
                if (main.g.data.prestige.prestigeIsPossible()) {
                    prestigePressed = true;
                }
            }
        } else if (selectedTab == TAB_STARS) {
            // A press is taken even when a star cannot be bought; touchUp checks newStarIsPossible
            // before opening anything.
            if (main.g.data.prestige.goldenScrap.value() >= 10000 || main.g.data.prestige.getStars() > 0) {
                if (X >= buttonX && X <= buttonX + buttonWidth
                        && Y >= buttonY && Y <= buttonY + buttonHeight) {
                    prestigePressed = true;
                }
            }
        }
    }

    @Override
    public void touchUp(int X, int Y) {
        super.touchUp(X, Y);
        if (Y >= y + leisteH && Y <= y + leisteH + leisteH2) {
            // The tab changes only if the release is in the same half as the press.
            // selectedTabPressed was already cut to -1 for out-of-range indexes, so selectedTab
            // stays 0 or 1.
            if (selectedTabPressed == ((X - x) / (w / 2))) {
                selectedTab = (X - x) / (w / 2);
            }
        }
        if (selectedTab == TAB_GOLDEN_SCRAP) {
            if (X >= buttonX && X <= buttonX + buttonWidth
                    && Y >= buttonY && Y <= buttonY + buttonHeight) {
                if (prestigePressed) {
                    // Mode 1 when the new scrap is below getRequiredNewGoldenScrap(), mode 0
                    // otherwise. restartGameDialog decides how to handle each.
                    if (main.g.data.prestige.goldenScrapNew.value() < main.g.data.prestige.getRequiredNewGoldenScrap()) {
                        main.g.dialogs.restartGameDialog.open(1);
                    } else {
                        main.g.dialogs.restartGameDialog.open(0);
                    }
                }
            }
        } else if (selectedTab == TAB_STARS) {
            if (X >= buttonX && X <= buttonX + buttonWidth
                    && Y >= buttonY && Y <= buttonY + buttonHeight) {
                if (prestigePressed) {
                    if (main.g.data.prestige.newStarIsPossible()) {
                        // Mode 2 is used only for buying a star and only when newStarIsPossible()
                        // still holds at release.
                        main.g.dialogs.restartGameDialog.open(2);
                    }
                }
            }
        }
        // Both press states are cleared on every release so no stale press carries into the next
        // tap.
        prestigePressed = false;
        selectedTabPressed = -1;
    }

    @Override
    public void touchDragged(int X, int Y) {
        super.touchDragged(X, Y);
    }

    @Override
    public void update(long deltaTime) {
        super.update(deltaTime);
    }

}
