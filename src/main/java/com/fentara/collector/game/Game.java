/*
 * Game owns the play screen's parts and its Data, and passes each frame's render, update and touch
 * events on to them. render picks one of three screens: a load-error screen when saving is off, an
 * anti-cheat warning when SafeValue reports cheating, or the normal layered game view. update
 * first advances Data's clocks, then spawns barrels from the time that has built up, then updates
 * each part. Touches go only to an open dialog, or else to barrels, buttons and bar, and are
 * dropped while an ad or the boost dialog is loading. load reads the main save and falls back to
 * the backup.
 */
package com.fentara.collector.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;
import com.fentara.collector.ResourceManager;
import com.fentara.collector.ads.AdEvents;
import com.fentara.collector.extra.SafeValue;
import com.fentara.collector.game.dialog.Dialogs;
import com.fentara.collector.gui.Util;

public class Game {
    // Höhe der Leiste auf dem Bildschirm, abhängig von der
    // Bildschirmhöhe
    public int BAR_HEIGHT;
    public Main m;
    public Tonnen tonnen;
    Leiste leiste;
    Buttons buttons;

    public Dialogs dialogs;
    public Data data;
    public AdEvents adEvents;

    public Game(Main m) {
        this.m = m;
        tonnen = new Tonnen(m);
        leiste = new Leiste(m);
        buttons = new Buttons(m);
        dialogs = new Dialogs(m);

        data = new Data(m);

        adEvents = new AdEvents(m);
    }

    // RENDER
    public void render(SpriteBatch b) {
        // Recomputed every frame from the current height with integer division, e.g. a height of
        // 1920 gives 128.
        BAR_HEIGHT = m.getHeight() / 15;
        if (!ResourceManager.isLoading) {
            if (!this.data.doSave) {
                // Reached only when doSave is false, which load sets after both save files fail to
                // read.
                Util.drawFont(b, m.r.font, (m.getHeight() * 25) / 1000, 0,
                        (m.getHeight() * 38) / 100, m.getWidth(),
                        "A critical error occurred during loading!");
                Util.drawFont(b, m.r.font, (m.getHeight() * 25) / 1000, 0,
                        (m.getHeight() * 42) / 100, m.getWidth(),
                        "Please restart your game!");
                Util.drawFont(b, m.r.font, (m.getHeight() * 25) / 1000, 0,
                        (m.getHeight() * 57) / 100, m.getWidth(),
                        "Error Code: " + this.data.errorCode);
            } else if (SafeValue.cheatingDetected()) {

                Util.drawFont(b, m.r.font, (m.getHeight() * 32) / 1000, 0,
                        (m.getHeight() * 38) / 100, m.getWidth(),
                        "Scrap Anti Cheat:", Align.center, 0.1f, 0.1f, 0.1f);

                Util.drawFont(b, m.r.font, (m.getHeight() * 25) / 1000, 0,
                        (m.getHeight() * 43) / 100, m.getWidth(),
                        "Cheating detected!", Align.center, 0.1f, 0.1f, 0.1f);

                Util.drawFont(b, m.r.font, (m.getHeight() * 23) / 1000, 0,
                        (m.getHeight() * 49) / 100, m.getWidth(),
                        "If you continue cheating,", Align.center, 0.1f, 0.1f, 0.1f);
                Util.drawFont(b, m.r.font, (m.getHeight() * 23) / 1000, 0,
                        (m.getHeight() * 53) / 100, m.getWidth(),
                        "your save will be deleted!", Align.center, 0.1f, 0.1f, 0.1f);

                Util.drawFont(b, m.r.font, (m.getHeight() * 18) / 1000, 0,
                        (m.getHeight() * 73) / 100, m.getWidth(),
                        "ValueID: " + SafeValue.getCheatedValueID(), Align.center, 0.1f, 0.1f, 0.1f);
            } else {
                // Game Garbage
                tonnen.render(b);
                buttons.render(b);

                // The ad event button is drawn before the dialogs so that an open dialog covers
                // it.
                leiste.renderAdEventButton(b);

                // Dialogs
                dialogs.render(b);

                // The bar and the second button layer are drawn after the dialogs, so they stay on
                // top of them.
                leiste.render(b);
                buttons.render2(b);

                // Laden für ads
                if (this.adEvents.isLoading) {
                    this.adEvents.drawLoading(b);
                }
            }
        }
    }

    // UPDATE
    public void update(long deltaTime) {
        // A zero or negative delta skips the whole update, Data's clocks included.
        if (deltaTime > 0) {

            // increaseTime caps the delta at 1000 ms and adds it to timeSinceLastBarrel, which the
            // loop below uses up.
            data.increaseTime(deltaTime);

            // Hier wird ein Barrel gespawnt, falls es wieder Zeit ist
            while (data.timeSinceLastBarrel >= data.getTimePerBarrel()) {
                // && binds tighter than ||, so the cap is max barrels level + 20, raised by a
                // third during the fasterbarrels event: level 10 allows 30 barrels, or 40 with the
                // event (30 * 4 / 3).
                if (tonnen.getBarrelsCount() < m.g.data.u.getMaxBarrelsLevel() + 20 ||
                        m.g.adEvents.getActiveEventID().equals("fasterbarrels") &&
                                tonnen.getBarrelsCount() < ((m.g.data.u.getMaxBarrelsLevel() + 20) * 4) / 3) {
                    tonnen.spawnBarrel();
                    // Subtracts one barrel interval, so one barrel spawns per full interval built
                    // up; a backlog over 500 intervals is cut to zero, ending the loop.
                    data.barrelSpawned();
                } else {
                    // With the screen full, the built-up time is thrown away, so it does not carry
                    // over, and the loop ends.
                    data.timeSinceLastBarrel = 0;
                }
            }

            // Barrels rutschen lassen etc.
            tonnen.update(deltaTime);

            dialogs.update(deltaTime);

            leiste.update(deltaTime);
            buttons.update(deltaTime);

            adEvents.update(deltaTime);
        }
    }

    // INPUT
    public void touchDown(int x, int y, int pointer) {

        // The same loading guard and dialog-first routing are repeated in touchUp and
        // touchDragged.
        if (!adEvents.isLoading && !dialogs.boostDialog.isLoading) {
            if (dialogs.dialogOpen()) {
                // An open dialog takes the touch alone; the parts beneath get nothing.
                dialogs.touchDown(x, y);
            } else {
                // Tonnen.touchDown
                tonnen.touchDown(x, y);

                // Buttons.touchDown
                buttons.touchDown(x, y);

                // Leiste
                leiste.touchDown(x, y);
            }
        }
    }

    public void touchUp(int x, int y, int pointer) {

        if (!adEvents.isLoading && !dialogs.boostDialog.isLoading) {
            if (dialogs.dialogOpen()) {
                dialogs.touchUp(x, y);
            } else {
                // Tonnen
                tonnen.touchUp(x, y);

                // Buttons
                buttons.touchUp(x, y);

                // Leiste
                leiste.touchUp(x, y);
            }
        }
    }

    public void touchDragged(int x, int y, int pointer) {

        if (!adEvents.isLoading && !dialogs.boostDialog.isLoading) {
            if (dialogs.dialogOpen()) {
                dialogs.touchDragged(x, y);
            } else {
                // Tonnen
                tonnen.touchDragged(x, y);

                // Buttons
                buttons.touchDragged(x, y);

                // Leiste
                leiste.touchDragged(x, y);
            }
        }
    }

    public void dispose() {

    }

    public void save() {
        data.save();
    }

    public void saveBackup() {
        // Unlike save, this writes only the backup file and leaves lastTimeAppClosed unchanged.
        data.saveBackup();
    }

    public void load() {
        FileHandle file = Gdx.files.local(data.DATEINAME);
        if (file.exists()) {
            // If the main save throws, the backup is read. If that throws too, saving stops so that
            // neither file is overwritten, and render shows the error screen.
            try {
                // With isImport false, read parses without running checkForError first, so a
                // malformed file fails with a parse or index exception here.
                data.read(file.readString(), false);
            } catch (Exception e) {
                e.printStackTrace();
                file = Gdx.files.local(data.DATEINAME_BACKUP);
                try {
                    data.read(file.readString(), false);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    data.doSave = false;
                    // This is the code shown as "Error Code" on the error screen in render.
                    data.errorCode = 1;
                }
            }

        } else {
            // With no save file at all, the offline production dialog is marked as shown, so
            // increaseTime never opens it.
            dialogs.offlineProduction.offlineProductionDialogShown = true;
        }
    }
}
