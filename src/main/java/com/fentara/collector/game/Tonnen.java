/*
 * Owns the barrels on screen and runs their lifecycle: it spawns them at random points in a
 * centred area that shrinks with upgrades, collects them by touch or by a timed auto-collector,
 * and credits scrap or magnets to the game data. Collected barrels move to a second list, where
 * they keep updating and rendering until their shrink and label animations finish. It also picks
 * barrel ids, with an upgrade-driven chance of better ones, and estimates offline earnings from a
 * seeded sample of those ids.
 */
package com.fentara.collector.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fentara.collector.Main;
import com.fentara.collector.extra.ExtremeBigNumber;
import com.fentara.collector.game.dialog.TonnenDialog;

import java.util.ArrayList;
import java.util.Random;

public class Tonnen {

    private int tS;
    private Main main;
    private ArrayList<Tonne> tonnen;
    private ArrayList<Tonne> removedBarrels;

    public Tonnen(Main main) {
        this.main = main;
        tonnen = new ArrayList<Tonne>();
        removedBarrels = new ArrayList<Tonne>();
    }

    public void render(SpriteBatch b) {
        // The barrel size is recomputed each frame as 14% of the screen height, and spawnBarrel
        // reads it, so barrels spawned before the first render get size 0.
        tS = main.getHeight() * 14 / 100;
        int i;
        for (i = 0; i < tonnen.size(); i++) {
            tonnen.get(i).render(b, main);
        }
        for (i = 0; i < removedBarrels.size(); i++) {
            removedBarrels.get(i).render(b, main);
        }
        // Labels are drawn in a separate pass after all sprites so no barrel covers them.
        for (i = 0; i < removedBarrels.size(); i++) {
            removedBarrels.get(i).render2(b, main);
        }
    }

    public void touchDown(int x, int y) {
        touch(x, y);
    }

    public void touchUp(int x, int y) {

    }

    public void touchDragged(int x, int y) {
        touch(x, y);
    }

    private void touch(int x, int y) {
        for (int i = 0; i < tonnen.size(); i++) {
            // After removing an element, the index steps back so the next barrel is not skipped. A
            // single drag can collect several barrels.
            if (tonnen.get(i).touch(main, x, y)) {
                removedBarrels.add(tonnen.get(i));
                if (tonnen.get(i).isMagnet) {
                    // barrelCollected must run before getScrap so an active boost is counted in
                    // the credited amount.
                    tonnen.get(i).barrelCollected(main);
                    main.g.data.magnetCollected();
                } else {
                    tonnen.get(i).barrelCollected(main);
                    main.g.data.addScrap(tonnen.get(i).getScrap(main));
                    main.g.data.barrelCollected();
                }
                tonnen.remove(i);
                i--;
            }
        }
    }

    public void spawnBarrel() {
        // Spawn area scale is 400 / (level + 400): level 0 gives 1, level 400 gives 0.5. w and h
        // must stay positive because Random.nextInt rejects 0.
        float size = 400f / (main.g.data.u.getInnerSpawnLevel() + 400f);
        int w = (int) (main.getWidth() * size * 0.85f);
        int h = (int) (main.getHeight() * size * 0.6f);
        int tX = (main.getWidth() - w) / 2 + main.g.data.r.nextInt(w) - tS / 2;
        int tY = (main.getHeight() - h) / 2 + main.g.data.r.nextInt(h) - tS / 2;
        // The magnet chance is level out of 1000, so level 5 gives 0.5%.
        if (main.g.data.r.nextInt(1000) < main.g.data.u.getSpawnMagnetLevel()) {
            tonnen.add(new Tonne(main, tX, tY, tS, -1));
        } else {
            tonnen.add(new Tonne(main, tX, tY, tS, getRandomId(main.g.data.r)));
        }
    }

    public int getBarrelsCount() {
        return tonnen.size();
    }


    public void update(long deltaTime) {
        // A backlog of more than 500 intervals is cut to one interval, so a long pause cannot
        // trigger a burst of collections.
        if (main.g.data.timeSinceLastAutoCollect > main.g.data.getTimePerAutoCollect() * 500) {
            main.g.data.timeSinceLastAutoCollect = main.g.data.getTimePerAutoCollect();
        }
        while (main.g.data.timeSinceLastAutoCollect >= main.g.data.getTimePerAutoCollect()) {
            main.g.data.timeSinceLastAutoCollect -= main.g.data.getTimePerAutoCollect();
            if (tonnen.size() > 0) {
                int i = main.g.data.r.nextInt(tonnen.size());
                // Each elapsed interval makes one random pick, and the pick is spent even if the
                // chosen barrel is a magnet or not yet 90% grown; with an interval of 2000 and a
                // backlog of 5000, two picks happen and 1000 carries over.
                if (tonnen.get(i).startAnimation >= Tonne.maxStartAnimation(main) * 9 / 10 && !tonnen.get(i).isMagnet) {
                    removedBarrels.add(tonnen.get(i));
                    tonnen.get(i).barrelCollected(main);
                    main.g.data.addScrap(tonnen.get(i).getScrap(main));
                    tonnen.get(i).collectAuto(main);
                    tonnen.remove(i);
                }
            }
        }

        int i;
        for (i = 0; i < tonnen.size(); i++) {
            tonnen.get(i).update(deltaTime, main);
        }
        for (i = 0; i < removedBarrels.size(); i++) {
            if (removedBarrels.get(i).update(deltaTime, main)) {
                removedBarrels.remove(i);
                i--;
            }
        }
    }

    public void reset() {
        tonnen.clear();
        removedBarrels.clear();
    }

    public ExtremeBigNumber getOfflineScrap(long offlineTimeInS) {
        ExtremeBigNumber b = new ExtremeBigNumber();
        // fixed seed so the offline estimate is reproducible
        Random r = new Random(123);
        for (int i = 0; i < 800; i++) {
            b.add(TonnenDialog.getScrap(getRandomId(r) - 1));
        }
        // The average scrap per barrel is the sum over 800 samples times the seconds divided by
        // 800. The result is then scaled by (25 * level + 100) / 100, for example 1.5 at level 2.
        b.multiply(offlineTimeInS);
        b.divide(800L);
        b.multiply(main.g.data.u.getMoreOfflineProductionLevel() * 25L + 100L);
        b.divide(100L);
        return b;
    }

    public int getRandomId(Random r) {
        int maxID = (int) main.g.data.maxSpawnBarrel;
        int id = r.nextInt(maxID) + 1;
        if (main.g.data.u.getBetterBarrelsLevel() > 0 && id < maxID) {
            // With upgrade level L the bonus chance is L in 200. For maxID 20, id 5 and L 10, a
            // roll of 8 adds (int)(8 * 10 / 25) = 3, giving 8, clamped to maxID.
            if (main.g.data.u.getBetterBarrelsLevel() > r.nextInt(200)) {
                long idPlus = (int) (r.nextInt(maxID - id) * main.g.data.u.getBetterBarrelsLevel() / 25f);
                id += idPlus;
                if (id > maxID) {
                    id = maxID;
                }
            }
        }
        return id;
    }

    public void reloadBarrels() {
        for (int i = 0; i < tonnen.size(); i++) {
            // Only normal barrels still waiting on screen are dropped; magnets and barrels already
            // collected stay.
            if (!tonnen.get(i).isMagnet) {
                tonnen.remove(i);
                i--;
            }
        }
    }
}
