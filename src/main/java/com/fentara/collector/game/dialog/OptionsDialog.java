/*
 * Draws an options panel with three stacked buttons (number display mode, export save, import
 * save), plus an "Ad Options" link when Main.isEuUser() is true, and turns taps on them into
 * actions. render works out the button rectangles from the dialog's x, y and w each frame and
 * stores them in fields. touchDown and touchUp hit-test against those fields, so taps only line up
 * after a render. touchDown only marks a button as pressed; touchUp runs the action if the release
 * lands on a button whose flag is set, then clears every flag.
 */
package com.fentara.collector.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;
import com.fentara.collector.extra.ExtremeBigNumber;
import com.fentara.collector.extra.Save;
import com.fentara.collector.gui.Button;
import com.fentara.collector.gui.Dialog;
import com.fentara.collector.gui.Util;

public class OptionsDialog extends Dialog {

    /**
     * Reached in the touch handlers, which get no Main argument, to change the number mode and
     * call the save and consent actions on main.s.
     */
    Main main;
    //Button Pressed
    private boolean b1Pressed = false;
    private boolean b2Pressed = false;
    private boolean b3Pressed = false;
    /**
     * Rectangle for the "Ad Options" link. Its size and place are only set in render while
     * isEuUser() holds, yet touches are forwarded to it on every tap.
     */
    private Button ads;
    //button positions and size
    private int button1Y, button2Y, button3Y;
    private int buttonX;
    private int buttonWidth, buttonHeight;

    public OptionsDialog(Main m) {
        super("Options", 52, 78);
        this.main = m;
        ads = new Button();
    }

    @Override
    public void open() {
        super.open();
    }

    @Override
    public void render(Main m, SpriteBatch b) {
        super.render(m, b);

        //Set Color
        Color color = b.getColor();
        float oldAlpha = color.a;
        // Fades all following draws with the dialog's open/close animation; the old alpha is put
        // back at the end so later drawing outside this dialog is not faded.
        color.a = getAnimationAlpha();
        b.setColor(color);

        Util.drawFont(b, m.r.font, (float) h * 4 / 100, x, y + w * 20 / 100, w, "Numbers:", Align.center, 0.1f, 0.1f, 0.1f);

        buttonWidth = w * 60 / 100;
        buttonHeight = w * 17 / 100;

        buttonX = x + w / 2 - buttonWidth / 2;
        button1Y = y + w * 24 / 100 + w * 6 / 100;
        button2Y = y + w * 90 / 100;
        button3Y = y + w * 112 / 100;

        //Button 1
        Util.drawButton(m.r, b, buttonX, button1Y, buttonWidth, buttonHeight, 5, 0, b1Pressed);
        // Label for the current numberMode; any value other than 0 or 1 is shown as "Scientific",
        // matching the else branch below.
        Util.drawFont(b, m.r.font, (float) w * 70 / 1000, buttonX, button1Y + buttonHeight * 35 / 100, buttonWidth,
                (m.g.data.numberMode == 0 ? "Normal" : m.g.data.numberMode == 1 ? "Abstract" : "Scientific"),
                Align.center, 1, 1, 1);

        // Example line under the mode button, so the player sees how each mode writes large
        // numbers.
        if (m.g.data.numberMode == 0) {
            Util.drawFont(b, m.r.font, (float) h * 27 / 1000, x, y + w * 50 / 100, w, "(1M, 1B, 1T, ...)", Align.center, 0.1f, 0.1f, 0.1f);
        } else if (m.g.data.numberMode == 1) {
            Util.drawFont(b, m.r.font, (float) h * 27 / 1000, x, y + w * 50 / 100, w, "(1a, 1b, 1c, ...)", Align.center, 0.1f, 0.1f, 0.1f);
        } else {
            Util.drawFont(b, m.r.font, (float) h * 27 / 1000, x, y + w * 50 / 100, w, "(1e3, 1e6, 1e9, ...)", Align.center, 0.1f, 0.1f, 0.1f);
        }

        //Text: Save:
        Util.drawFont(b, m.r.font, (float) h * 4 / 100, x, y + w * 80 / 100, w, "Save:", Align.center, 0.1f, 0.1f, 0.1f);

        //Button 2
        Util.drawButton(m.r, b, buttonX, button2Y, buttonWidth, buttonHeight, 5, 0, b2Pressed);
        Util.drawFont(b, m.r.font, (float) w * 70 / 1000, buttonX, button2Y + buttonHeight * 35 / 100, buttonWidth,
                "Export Save", Align.center, 1, 1, 1);

        //Button 3
        Util.drawButton(m.r, b, buttonX, button3Y, buttonWidth, buttonHeight, 5, 0, b3Pressed);
        Util.drawFont(b, m.r.font, (float) w * 70 / 1000, buttonX, button3Y + buttonHeight * 35 / 100, buttonWidth,
                "Import Save", Align.center, 1, 1, 1);

        //Draw Ad Options Only for EU-Users
        if (m.isEuUser()) {
            // Sized from w like the other buttons: for w = 400 the link is 120 by 40 at y+524.
            ads.w = w * 30 / 100;
            ads.h = w * 10 / 100;
            ads.y = y + w * 131 / 100;
            ads.x = x + w / 2 - ads.w / 2;
            GlyphLayout l = Util.drawFont(b, m.r.font, (float) ads.h * 30 / 100, ads.x, ads.y + ads.h * 36 / 100, ads.w, "Ad Options", Align.center, 0, 0, 0);
            // Underline under the link text, sized from the measured text width in l so it fits
            // the label whatever the font scale.
            Util.fillRect(b, m.r.colors, x + w / 2 - (int) l.width / 2, ads.y + ads.h * 60 / 100, (int) l.width, w / 150, Util.color_gray, 0);
        }
        //Draw Ad Options End

        color.a = oldAlpha;
        b.setColor(color);
    }

    @Override
    public void touchDown(int X, int Y) {
        super.touchDown(X, Y);
        // The three buttons share one column, so X is checked once and Y picks the button. Bands
        // are inclusive at both edges, and the first matching band wins.
        if (X >= buttonX && X <= buttonX + buttonWidth) {
            if (Y >= button1Y && Y <= button1Y + buttonHeight) {
                b1Pressed = true;
            } else if (Y >= button2Y && Y <= button2Y + buttonHeight) {
                b2Pressed = true;
            } else if (Y >= button3Y && Y <= button3Y + buttonHeight) {
                b3Pressed = true;
            }
        }
        // Forwarded outside the X check because the ads link has its own rectangle and checks its
        // own hit.
        ads.touchDown(X, Y);

    }

    @Override
    public void touchUp(int X, int Y) {
        super.touchUp(X, Y);
        if (X >= buttonX && X <= buttonX + buttonWidth) {
            // An action needs both a release inside a button and that button's pressed flag. The
            // press need not have begun on the same button, only have set its flag.
            if (Y >= button1Y && Y <= button1Y + buttonHeight) {
                if (b1Pressed) {
                    // Cycles the display mode 0 → 1 → 2 → 0 and pushes it to ExtremeBigNumber so
                    // every formatted number changes at once.
                    main.g.data.numberMode++;
                    if (main.g.data.numberMode == 3) {
                        main.g.data.numberMode = 0;
                    }
                    ExtremeBigNumber.setDisplayMode(main.g.data.numberMode);
                }
            } else if (Y >= button2Y && Y <= button2Y + buttonHeight) {
                if (b2Pressed) {
                    // Exports the current game data as a string passed through Save.encode.
                    main.s.exportSave(Save.encode(main.g.data.getSaveAsString()));
                }
            } else if (Y >= button3Y && Y <= button3Y + buttonHeight) {
                if (b3Pressed) {
                    main.s.importSave();
                }
            }
        }
        // The consent dialog opens only when the ads button reports a completed tap.
        if (ads.touchUp(X, Y)) {
            main.s.openConsentDialog();
        }
        // Flags are cleared on every release, hit or miss, so a stale press cannot fire on a later
        // tap.
        b1Pressed = false;
        b2Pressed = false;
        b3Pressed = false;
    }

    @Override
    public void touchDragged(int X, int Y) {
        super.touchDragged(X, Y);
    }

}
