package com.fentara.collector.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.fentara.collector.Main;
import com.fentara.collector.ads.AdEvents;
import com.fentara.collector.extra.ExtremeBigNumber;
import com.fentara.collector.extra.SafeValue;
import com.fentara.collector.extra.Save;

import java.util.Random;

/**
 * Klasse zum abspeichern des aktuellen Fortschritts des Spielers
 * <p>
 * Hier werden auch berechnungen ausgeführt die auf den Funktionen der Objekte in Data beruhen
 *
 */
public class Data {
    /**
     * The game reads this file first; Game.load falls back to DATEINAME_BACKUP only when reading
     * this one throws.
     */
    final static String DATEINAME = "save.game";
    final static String DATEINAME_BACKUP = "save_b.game";
    /**
     * Die zeit in Milisekunden, die das spiel zuletzt geschlossen wurde
     */
    public long lastTimeAppClosed = 0;
    public long lastTimeAppClosedAndroidTime = 0;
    /**
     * Ob der überische Fortschritt berechnet und angezeigt wurde
     */
    public boolean offlineProductionDialogShown = false;
    public boolean offlineProductionRewardGiven = false;
    /**
     * Anzahl an Magneten
     */
    public SafeValue anzahlMagnete = new SafeValue();
    /**
     * Anzahl an Magneten, die der Spieler insgesamt gesammelt hat
     */
    public SafeValue anzahlMagneteGesamt = new SafeValue();
    private SafeValue anzahlSpawnMagnete = new SafeValue();
    private SafeValue anzahlLevelUpMagnete = new SafeValue();
    /**
     * Grows by the clamped frame time in increaseTime and is paid off in steps of
     * getTimePerBarrel() by barrelSpawned.
     */
    float timeSinceLastBarrel = 0;   // Zeit seit der letzten Tonne, die spawnen sollte
    float timeSinceLastAutoCollect = 0;  // Zeit seit der letzten Automatischen Tonne, die eingesammelt wurde
    /**
     * Zum checken mit welchem Tutorial der Spieler grade beschäftigt ist
     */
    public long tutorialProgress = 0;
    public SafeValue barrelsCollected = new SafeValue();
    public SafeValue upgrades = new SafeValue();
    public SafeValue maxBarrelUnlocked = new SafeValue();
    /**
     * Anzeigemodus der Zahlen, wird an ExtremeBigNumber.setDisplayMode() übergeben
     */
    public int numberMode = 0;
    /**
     * XP des Spielers für das Level Up System
     */
    public SafeValue levelXP = new SafeValue();
    /**
     * Level des Spielers für das Magnetsystem
     */
    public SafeValue level = new SafeValue(1);
    /**
     * Anzahl an Boosts, die dem Spieler auf der Boost Leiste
     * angezeigt werden
     */
    public long anzahlBoosts = 0;
    /**
     * Zeit seit dem letzten Boost, in Millisekunden
     */
    private long timeSinceLastBoost = 0;
    /**
     * Zeit zwischen zwei Boosts, in Millisekunden
     */
    private final long timeBetweenBoosts = 240000;
    /**
     * Zeit in Millisekunden, wie lang ein boost noch dauert
     */
    private long boostTimeLeft = 0;
    public SafeValue lastDailyGift = new SafeValue("dailygift");
    public SafeValue timeSinceLastDailyGift = new SafeValue("dailygift2");
    /**
     * Die Maximale Anzahl an Tonnen, die das Spiel spawnen soll.
     */
    public long maxSpawnBarrel = 1;
    /**
     * Die Anzahl an verschiedenen vorhandenen Tonnen
     */
    public final long barrelsCount = 139;
    /**
     * Ob das Spiel gespeichert werden soll
     */
    public boolean doSave = true;
    /**
     * Code für Genauere informationen über Fehler im Spiel
     */
    public int errorCode = 0;
    /**
     * Die Zeit die ein Tag dauert. In Milisekunden
     */
    private final SafeValue DAY_DURATION = new SafeValue("day", 72000000L); // 72,000,000 == 20 Stunden
    /**
     * Referenz zur Main
     */
    private Main m;
    /**
     * Array für alle verschiedenen Levels der Barrels
     */
    public SafeValue[] barrelLevel;
    /**
     * Das Objekt in Data um die Upgradelevel zu speichern
     */
    public Upgrades u;
    /**
     * Objekt für alle Prestige Variablen
     */
    public Prestige prestige;
    /**
     * Anzahl an Schrott, die der Spieler besitzt in der Ingame Währung <br>
     */
    public ExtremeBigNumber scrap;
    /**
     * Anzahl an Schrott, die der Spieler insgesamt gesammelt hat<br>
     * In Ingame Scrap Währung
     */
    ExtremeBigNumber totalScrap;
    /**
     * Anzahl an Schrott die der Spieler seit dem letzten Prestige gesammelt hat
     */
    public ExtremeBigNumber totalScrapSincePrestige;
    /**
     * Zufallszahlengenerator
     */
    public Random r;


    public Data(Main m) {
        this.m = m;
        // There are 240 slots, more than barrelsCount. getSaveAsString writes every slot, so the
        // array length fixes the length of the last save section.
        barrelLevel = new SafeValue[240];
        for (int i = 0; i < barrelLevel.length; i++) {
            barrelLevel[i] = new SafeValue();
        }
        u = new Upgrades();
        prestige = new Prestige(m);

        scrap = new ExtremeBigNumber();
        totalScrap = new ExtremeBigNumber();
        totalScrapSincePrestige = new ExtremeBigNumber();

        scrap.setId("scrap");
        totalScrap.setId("scrap2");
        totalScrapSincePrestige.setId("scrap3");

        r = new Random();
        anzahlMagnete.setId("magnets");
        anzahlMagneteGesamt.setId("magnets2");
        anzahlSpawnMagnete.setId("magnets3");
        anzahlLevelUpMagnete.setId("magnets4");
    }

    /**
     * Methode um Schrott zum Spieler hinzuzufügen<br>
     * Fügt immer zu scrap, totalScrap und totalScrapSincePrestige etwas hinzu
     *
     * @param s wie viel Scrap hinzugefügt werden soll
     */
    public void addScrap(ExtremeBigNumber s) {
        // All three totals must grow together. Golden scrap is recalculated after every addition
        // so that it follows the new totals.
        scrap.add(s);
        totalScrap.add(s);
        totalScrapSincePrestige.add(s);
        prestige.recalculateGoldenScrap();
    }

    private void addMagnete(long magnete) {
        // During the "moremagnets" event the amount is quadrupled, so a reward of 10 adds 40. Both
        // the current and the lifetime count get the quadrupled value.
        if (m.g.adEvents.getActiveEventID().equals("moremagnets")) {
            magnete *= AdEvents.MAGNET_BOOST;
        }
        anzahlMagnete.add(magnete);
        anzahlMagneteGesamt.add(magnete);
    }

    float getTimePerBarrel() {
        // 60000(Millisekunden) = 1Min. <--- Wartezeit zwischen zwei Barrels in Millisekunden
        if (m.g.adEvents.getActiveEventID().equals("fasterbarrels")) {
            // Level 0 gives 60000 / 1000 = 60 and level 10 gives 60000 / 1320 ≈ 45.5. The
            // "fasterbarrels" event divides this by ten again, so 60 becomes 6.
            return (60000 / (1000f + u.getFasterBarrelsLevel() * 32)) / 10f;
        }
        return (60000 / (1000f + u.getFasterBarrelsLevel() * 32));
    }

    float getTimePerAutoCollect() {
        // Without the upgrade a very large interval is returned. increaseTime also stops advancing
        // timeSinceLastAutoCollect in that case.
        if (u.getAutoCollectorLevel() == 0) {
            return 1000000f;
        }

        if (m.g.adEvents.getActiveEventID().equals("bettercollector")) {
            // Level 1 gives 300000 / 530 ≈ 566. The "bettercollector" event divides this by 25,
            // giving about 22.6.
            return (300000 / (500f + u.getAutoCollectorLevel() * 30)) / 25f;
        }

        // 300,000(Millisekunden) = 5Min. <--- Wartezeit zwischen zwei automatisch eingesammelten Barrels in Millisekunden
        return 300000 / (500f + u.getAutoCollectorLevel() * 30);
    }

    /**
     * Lässt die Spielzeit (Tonnen, Auto Collector, Daily Gift, Boosts) weiterlaufen
     *
     * @param deltaTime in Milisekunden, wie viel Zeit vergangen ist (max. 1000)
     */
    public void increaseTime(long deltaTime) {
        // um Lags auszugleichen.
        if (deltaTime > 1000)
            deltaTime = 1000;

        // Before the first collected barrel the offline reward is marked as shown and given, so a
        // new game never gets offline production. These are the dialog's flags, not the same-named
        // fields of this class.
        if (barrelsCollected.value() == 0) {
            // Spiel ist noch im Anfangsmodus, also kommen keine Ueberischen Resourcen
            m.g.dialogs.offlineProduction.offlineProductionDialogShown = true;
            m.g.dialogs.offlineProduction.offlineProductionRewardGiven = true;
        }
        // The flag is set right after opening, so the dialog opens at most once until something
        // clears it. It also waits until m.s is set.
        if (!m.g.dialogs.offlineProduction.offlineProductionDialogShown && m.s != null) {
            // Automatische Produktion bei offline Fortschritt berechnen und spieler belohnen
            m.g.dialogs.offlineProduction.open();

            m.g.dialogs.offlineProduction.offlineProductionDialogShown = true;
        }

        timeSinceLastBarrel += deltaTime;
        if (u.getAutoCollectorLevel() > 0)
            timeSinceLastAutoCollect += deltaTime;

        // The daily gift timer advances on every call, whether or not a boost is running.
        timeSinceLastDailyGift.add(deltaTime);
        // Für Boost Leiste
        if (boostTimeLeft > 0) {
            // Boost ist noch nicht vorbei
            boostTimeLeft -= deltaTime;
        } else {
            // Es ist grade kein Boost aktiv
            timeSinceLastBoost += deltaTime;
            // After 240000 ms without an active boost, a new boost starts at once with full length
            // and is counted in anzahlBoosts. Time beyond 240000 is dropped. boostTimeLeft may end
            // slightly below zero, which isBoostActive treats as inactive.
            if (timeSinceLastBoost >= timeBetweenBoosts) {
                // Es wurde ein neuer Boost freigeschaltet
                timeSinceLastBoost = 0;

                boostTimeLeft = getTimePerBoost();
                anzahlBoosts += 1;
            }
        }
    }

    public void barrelSpawned() {
        // A backlog of more than 500 intervals collapses to one, so a long gap yields a single
        // barrel. With interval 60 and a backlog of 40000, this call leaves 0. Game.update keeps
        // calling this while the backlog is at least one interval.
        if (timeSinceLastBarrel > getTimePerBarrel() * 500) {
            timeSinceLastBarrel = getTimePerBarrel();
        }
        timeSinceLastBarrel -= getTimePerBarrel();
    }

    /**
     * Gibt an wie viel XP benötigt wird um das spezifizierte Level zu erreichen
     */
    public long getRequiredXP(long level) {
        // Level 1 needs 500 XP and each further level 600 more, so level 3 needs 1700. Each
        // faster-level-up level shrinks this: at level 5 the factor is 100 / 140, so level 1 needs
        // 357. The cast truncates.
        return (long) ((500 + ((level - 1) * 600)) * (100.0 / (100.0 + u.getFasterLevelUpLevel() * 8)));
    }

    public float getLevelProgress() {
        return levelXP.value() / (float) getRequiredXP(level.value());
    }

    public void resetLevelProgress() {
        level.set(1);
        levelXP.reset();
        m.g.leiste.resetAnimation();
    }

    public void barrelCollected() {
        barrelsCollected.add(1);
        prestige.updateCounter(1);

        // One XP per barrel. This is an if, not a loop, so there is at most one level-up per call.
        levelXP.add(1);

        if (levelXP.value() >= getRequiredXP(level.value())) {
            // LEVEL UP
            levelXP.add(-getRequiredXP(level.value()));
            level.add(1);

            addMagnete(getLevelUpReward(level.value()));
            // The statistic records the unmultiplied reward, while addMagnete may have quadrupled
            // it.
            anzahlLevelUpMagnete.add(getLevelUpReward(level.value()));

            m.g.leiste.levelUp.show(getLevelUpReward(level.value()));
        }
    }

    public void magnetCollected() {
        // Ten magnets while a boost is active, otherwise one. anzahlSpawnMagnete records the
        // amount before the event multiplier.
        addMagnete(isBoostActive() ? 10 : 1);
        anzahlSpawnMagnete.add(isBoostActive() ? 10 : 1);
    }

    private long getLevelUpReward(long level) {
        return 5 * level; // MAGNETS PRO LEVEL
    }

    public float getBoostBarProgress() {
        // While a boost runs, the bar empties from 1 to 0 as boostTimeLeft falls; otherwise it
        // fills toward the next boost. The boost length comes from the current upgrade level, so
        // an upgrade bought mid-boost changes the fraction.
        if (isBoostActive()) {
            return (float) this.boostTimeLeft / getTimePerBoost();
        } else {
            if (this.timeSinceLastBoost < 0)
                this.timeSinceLastBoost = 0;

            return this.timeSinceLastBoost / (float) this.timeBetweenBoosts;
        }
    }

    public long getTimeLeftUntilNextBoost() {
        // During a boost timeSinceLastBoost stays at 0, so this reports the full 240000.
        return timeBetweenBoosts - timeSinceLastBoost;
    }

    private long getTimePerBoost() {
        // 9000 ms plus 100 ms per longer-boosts level, so level 10 gives 10000 ms.
        return 9 * 1000 + (u.getLongerBoostsLevel() * 100);
    }

    public boolean isBoostActive() {
        return boostTimeLeft > 0;
    }

    public void upgrade() {
        upgrades.add(1);
        try {
            // Nach dem ersten Kauf soll kein Banner mehr angezeigt werden
            m.s.changeBannerVisibility(false);
        } catch (Exception e) {
            // ignorieren
        }
    }

    /**
     * Gibt den Boost zurück, den man bei der Produktion der Tonnen erhält
     */
    public long getBoost() {
        // The result is a percentage. Golden scrap and the more-scrap level (20 percent each) give
        // two factors that multiply. With gs 50, no better-boost level and more-scrap level 1: 1.5
        // × 1.2 − 1 = 0.8, so 80.
        int moreScrapBoost = (int) u.getMoreScrapLevel() * 20;

        long gs = prestige.goldenScrap.value();
        // From 1,000,000,000 golden scrap on, the value is divided by 100,000,000. getBoostExtra
        // returns that same divisor.
        if (gs >= 1000000000L) {
            gs /= 100000000L;
        }
        double faktor = 1.0 + (float) (gs * (1 + u.getGSBetterBoostLevel() * 0.5)) / 100.0;
        faktor = faktor * (1.0 + moreScrapBoost / 100.0) - 1.0;

        return (long) (100 * faktor);
    }

    public long getBoostExtra() {
        if (prestige.goldenScrap.value() >= 1000000000L) {
            return 100000000L;
        }
        return 1;
    }

    /**
     * Speichert die Daten der Statistiken ab
     */
    public void save() {
        // With doSave false nothing is written and the close timestamps stay unchanged.
        if (doSave) {
            String s = getSaveAsString();
            FileHandle file = Gdx.files.local(DATEINAME);
            file.writeString(Save.encode(s), false);

            // The timestamps are set after writing; the file already holds the current time from
            // getSaveAsString. m.s must not be null here.
            lastTimeAppClosed = System.currentTimeMillis();
            this.lastTimeAppClosedAndroidTime = m.s.getAndroidSystemTime();
        }
    }

    public void saveBackup() {
        if (doSave) {
            String s = getSaveAsString();
            FileHandle file = Gdx.files.local(DATEINAME_BACKUP);
            file.writeString(Save.encode(s), false);
        }
    }

    public String getSaveAsString() {
        StringBuilder save = new StringBuilder();
        // Layout, split by "/": [0] format number, [1] empty, [2] scrap and level stats, [3]
        // general stats, [4] upgrades, [5] prestige, [6] maxSpawnBarrel then all barrel levels.
        // read and checkForError index sections and fields by position, so fields may be appended
        // but never reordered.
        save.append(1);
        save.append(";");
        save.append("/");
        save.append("/");
        // scrap;totalScrapSincePrestige;totalScrap;anzahlMagnete;anzahlMagneteGesamt;level;levelXP;
        save.append(scrap.save());
        save.append(";");
        save.append(totalScrapSincePrestige.save());
        save.append(";");
        save.append(totalScrap.save());
        save.append(";");
        // SafeValues are appended through their string form, and read parses each of these fields
        // with Long.parseLong.
        save.append(anzahlMagnete);
        save.append(";");
        save.append(anzahlMagneteGesamt);
        save.append(";");
        save.append(level);
        save.append(";");
        save.append(levelXP);
        save.append(";");
        // ungenutzte Platzhalter
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append("/");
        // tutorialProgress;barrelsCollected;upgrades;maxBarrelUnlocked;anzahlSpawnMagnete;lastDailyGift;anzahlLevelUpMagnete;anzahlBoosts;timeSinceLastBoost;timeSinceLastDailyGift;0;0;0;lastTimeAppClosed;0;numberMode;lastTimeAppClosedAndroidTime;Platzhalter...
        save.append(tutorialProgress);
        save.append(";");
        save.append(barrelsCollected);
        save.append(";");
        save.append(upgrades);
        save.append(";");
        save.append(maxBarrelUnlocked);
        save.append(";");
        save.append(anzahlSpawnMagnete);
        save.append(";");
        save.append(lastDailyGift);
        save.append(";");
        save.append(anzahlLevelUpMagnete);
        save.append(";");
        save.append(anzahlBoosts);
        save.append(";");
        save.append(timeSinceLastBoost);
        save.append(";");
        save.append(timeSinceLastDailyGift);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        // The current time is written here, not lastTimeAppClosed. read loads it back into
        // lastTimeAppClosed as field 13.
        save.append(System.currentTimeMillis());
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(numberMode);
        save.append(";");
        // Read back into lastTimeAppClosedAndroidTime as field 16. m.s must be set when saving.
        save.append(m.s.getAndroidSystemTime());
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");
        save.append(0);
        save.append(";");

        // Upgrades
        save.append("/");
        save.append(u.save());

        // Prestige stuff
        save.append("/");
        save.append(prestige.save());

        save.append("/");
        save.append(maxSpawnBarrel);
        save.append(";");
        for (int i = 0; i < barrelLevel.length; i++) {
            save.append(barrelLevel[i]);
            save.append(";");
        }

        return save.toString();
    }

    /**
     * Lädt den Spielstand aus dem gespeicherten (kodierten) String
     */
    public void read(String load, boolean isImport) {
        // A null import only suppresses the offline dialog and leaves the game untouched.
        if (load == null && isImport) {
            m.g.dialogs.offlineProduction.offlineProductionDialogShown = true;
            return;
        }

        // Werte einlesen
        String[] input = Save.decode(load).split("/");
        if (isImport) {
            // An import is fully parsed by checkForError before any field here is assigned. The
            // barrels are reset only after it passes.
            if (input.length < 6 || checkForError(input)) {
                m.s.importFailedMessage();
                return;
            }
            m.g.tonnen.reset();

            m.g.dialogs.optionsDialog.close();
            m.g.dialogs.moreDialog.close();
        }

        if (input.length > 1 || !isImport) {
            // Wenn import, dann müssen die Stats >= 6 länge sein, sonst nur wenn
            // es kein Import ist

            int s = Integer.parseInt(input[0].split(";")[0]);

            // Game Stats
            String[] schrott = input[2].split(";");
            // Fields are assigned one by one, so a parse failure midway leaves the earlier fields
            // already loaded. For the main file, Game.load then retries with the backup.
            scrap.load(schrott[0]);
            totalScrapSincePrestige.load(schrott[1]);
            totalScrap.load(schrott[2]);
            anzahlMagnete.set(Long.parseLong(schrott[3]));
            anzahlMagneteGesamt.set(Long.parseLong(schrott[4]));
            level.set(Long.parseLong(schrott[5]));
            levelXP.set(Long.parseLong(schrott[6]));
            // These values are parsed only so that a malformed field still throws; they are not
            // used.
            long lastBoughtColor = Long.parseLong(schrott[7]);
            long highscoreTime = Long.parseLong(schrott[8]);
            long wasDown = Long.parseLong(schrott[9]);

            String[] stats = input[3].split(";");
            tutorialProgress = Long.parseLong(stats[0]);
            barrelsCollected.set(Long.parseLong(stats[1]));
            upgrades.set(Long.parseLong(stats[2]));
            if (upgrades.value() != 0) {
                // Exceptions from the banner call are ignored so that loading continues.
                try {
                    // Wenn der Spieler schon etwas gekauft hat bei upgrades dann
                    // soll kein Banner mehr angezeigt werden
                    m.s.changeBannerVisibility(false);
                } catch (Exception e) {
                    // ignorieren
                }
            }
            maxBarrelUnlocked.set(Long.parseLong(stats[3]));
            anzahlSpawnMagnete.set(Long.parseLong(stats[4]));
            lastDailyGift.set(Long.parseLong(stats[5]));
            anzahlLevelUpMagnete.set(Long.parseLong(stats[6]));
            anzahlBoosts = Long.parseLong(stats[7]);
            timeSinceLastBoost = Long.parseLong(stats[8]);
            timeSinceLastDailyGift.set(Long.parseLong(stats[9]));
            long madeWithUpgrades = Long.parseLong(stats[10]);
            long stahlSkinVideo = Long.parseLong(stats[11]);
            long TimeSinceVideo = Long.parseLong(stats[12]);
            lastTimeAppClosed = Long.parseLong(stats[13]);
            int macarena = Integer.parseInt(stats[14]);
            numberMode = Integer.parseInt(stats[15]);
            // The display mode is global and applies to all numbers once loaded.
            ExtremeBigNumber.setDisplayMode(numberMode);
            lastTimeAppClosedAndroidTime = Long.parseLong(stats[16]);

            // Upgrades
            u.load(input[4]);

            // Prestige stats
            prestige.load(input[5]);

            // Barrel levels
            String[] barrels = input[6].split(";");
            maxSpawnBarrel = Long.parseLong(barrels[0]);
            // A stored 0 becomes 1, the same as the field's default.
            if (maxSpawnBarrel == 0)
                maxSpawnBarrel = 1;
            // Only the stored levels are set, and the remaining slots keep their current values.
            // More than 240 stored levels would overrun barrelLevel.
            for (int i = 0; i < barrels.length - 1; i++) {
                barrelLevel[i].set(Long.parseLong(barrels[i + 1]));
            }
        }
    }

    /**
     * Überprüft ob im save file file etwas nicht Korrektes ist (Return true) falls
     * z.B. ein Fehler wie zB "ArrayIndexOutOfBoundsException" auftritt
     */
    private boolean checkForError(String[] input) {
        try {
            // Mirrors read using local variables. Any exception counts as an error, including a
            // missing section or field. It needs seven sections and at least 120 barrel levels.
            int s = Integer.parseInt(input[0].split(";")[0]);

            // Game Stats
            String[] schrott = input[2].split(";");
            scrap.check(schrott[0]);
            totalScrapSincePrestige.check(schrott[1]);
            totalScrap.check(schrott[2]);
            long anzahlMagnete = Long.parseLong(schrott[3]);
            long anzahlMagneteGesamt = Long.parseLong(schrott[4]);
            long level = Long.parseLong(schrott[5]);
            long levelXP = Long.parseLong(schrott[6]);
            long lastBoughtColor = Long.parseLong(schrott[7]);
            long highscoreTime = Long.parseLong(schrott[8]);
            long wasDown = Long.parseLong(schrott[9]);

            String[] stats = input[3].split(";");
            long tutorialProgress = Long.parseLong(stats[0]);
            long barrelsCollected = Long.parseLong(stats[1]);
            long upgrades = Long.parseLong(stats[2]);
            long maxBarrelUnlocked = Long.parseLong(stats[3]);
            long anzahlSpawnMagnete = Long.parseLong(stats[4]);
            long lastDailyGift = Long.parseLong(stats[5]);
            long anzahlLevelUpMagnete = Long.parseLong(stats[6]);
            long anzahlBoosts = Long.parseLong(stats[7]);
            long timeSinceLastBoost = Long.parseLong(stats[8]);
            long timeSinceLastDailyGift = Long.parseLong(stats[9]);
            long madeWithUpgrades = Long.parseLong(stats[10]);
            long stahlSkinVideo = Long.parseLong(stats[11]);
            long TimeSinceVideo = Long.parseLong(stats[12]);
            long lastTimeAppClosed = Long.parseLong(stats[13]);
            int macarena = Integer.parseInt(stats[14]);
            int numberMode = Integer.parseInt(stats[15]);
            long lastTimeAppClosedAndroidTime = Long.parseLong(stats[16]);

            // Upgrades
            u.check(input[4]);

            // Prestige stats
            prestige.check(input[5]);

            // Barrel levels
            String[] barrels = input[6].split(";");
            long maxSpawnBarrel = Long.parseLong(barrels[0]);
            for (int i = 0; i < 120; i++) {
                long barrel = Long.parseLong(barrels[i + 1]);
            }
            return false;
        } catch (Exception e) {
            return true;
        }

    }

    public void importSave(String importText) {
        read(importText, true);
    }

    // Time Functions
    public long time_getDay() {
        // A negative timer counts as a new day.
        if (this.timeSinceLastDailyGift.value() < 0) {
            return this.lastDailyGift.value() + 1;
        }
        // Only strictly more than 72,000,000 ms (20 hours) advances the day; exactly 20 hours does
        // not.
        if (this.timeSinceLastDailyGift.value() > DAY_DURATION.value()) {
            // Jeder Tag dauert x stunden
            return this.lastDailyGift.value() + 1;
        }
        return this.lastDailyGift.value();
    }

    public long time_getNextDayTimeInMs() {
        // Goes negative once the day has passed. A timer at 70,000,000 leaves 2,000,000 ms.
        return DAY_DURATION.value() - this.timeSinceLastDailyGift.value();
    }
}
