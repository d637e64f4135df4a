/*
 * Holds prestige state: golden scrap, the golden scrap a prestige would award, a barrel counter
 * and bought stars. recalculateGoldenScrap derives goldenScrapNew from the scrap total since the
 * last prestige. doPrestige credits that amount and resets the run's progress in the shared game
 * data, and buyStar spends golden scrap on stars, which feed getStarBoost and the barrel boost.
 * save writes a 19-slot semicolon string; check parses it without assigning, and load reads six of
 * its slots back.
 */
package com.fentara.collector.game;

import com.fentara.collector.Main;
import com.fentara.collector.extra.ExtremeBigNumber;
import com.fentara.collector.extra.SafeValue;

public class Prestige {


    //Goldener Scrap
    public SafeValue goldenScrap = new SafeValue();//Wird bei Prestige um goldenScrapNew erhöht
    /**
     * Recomputed by recalculateGoldenScrap and set to 0 by doPrestige.
     */
    public SafeValue goldenScrapNew = new SafeValue();
    public ExtremeBigNumber scrapEarned;
    public long goldenScrapLevel = 1;
    /**
     * Counts barrels through updateCounter only once at least one star is owned; set to 0 on
     * prestige.
     */
    public int counter = 0;
    public final long MAX_STAR_AMOUNT = 100;
    private SafeValue stars = new SafeValue();
    private Main main;

    public Prestige(Main main) {
        this.main = main;
        scrapEarned = new ExtremeBigNumber();
    }

    public void recalculateGoldenScrap() {
        ExtremeBigNumber s = main.g.data.totalScrapSincePrestige;

        // Totals below 1e9 give 0. At log10 12: 25·3 = 75. At 38: value 1, 25·29 = 725. At 46:
        // value 2, 25·37·2 = 1850.
        double value = Math.max(0.0, s.log10() - 30) / 8;
        double value2 = Math.max(0.0, s.log10() - 100) / 15;
        double gs = 25 * Math.max(0.0, s.log10() - 9) * Math.max(1, value) * Math.max(1, value2);
        // Each upgrade level adds 5%, so level 2 multiplies by 1.1.
        gs *= (1 + (main.g.data.u.getMoreGoldenScrapLevel() * .05f));
        gs *= getBarrelBoost();
        goldenScrapNew.set((long) gs);
    }

    private double getBarrelBoost() {
        double counterT = counter / 1000.f;
        // The boost needs at least 10 stars and a positive counter; a counter of 2000 gives 1 +
        // 0.0125·2 = 1.025.
        if (getStars() >= 10 && !(counterT <= 0)) {
            return (1 + 0.0125f * (counterT));
        }
        return 1;
    }

    public void updateCounter(long barrels) {
        if (getStars() >= 1)
            counter += barrels;
    }

    public String save() {
        String s = "";

        s += goldenScrap + ";";
        s += goldenScrapNew + ";";
        s += scrapEarned.save() + ";";
        // Slot 3 and slots 7 to 18 are always written as 0, and load skips them.
        s += 0 + ";";
        s += counter + ";";
        s += goldenScrapLevel + ";";
        s += stars + ";";
        s += 0 + ";";
        s += 0 + ";";
        s += 0 + ";";
        s += 0 + ";";
        s += 0 + ";";
        s += 0 + ";";
        s += 0 + ";";
        s += 0 + ";";
        s += 0 + ";";
        s += 0 + ";";
        s += 0 + ";";
        s += 0 + ";";

        return s;
    }

    public void load(String s) {
        String[] args = s.split(";");

        // Needs at least seven slots; goldenScrapLevel is parsed as an int and widened to long.
        goldenScrap.set(Long.parseLong(args[0]));
        goldenScrapNew.set(Long.parseLong(args[1]));
        scrapEarned.load(args[2]);
        counter = Integer.parseInt(args[4]);
        goldenScrapLevel = Integer.parseInt(args[5]);
        stars.set(Long.parseLong(args[6]));
    }

    public void check(String s) {
        String[] args = s.split(";");

        // Parses slots 0 to 6, including unused slot 3, and discards the results, so a malformed
        // or short string throws while this class's fields stay unchanged.
        Long.parseLong(args[0]);
        Long.parseLong(args[1]);
        scrapEarned.check(args[2]);
        Long.parseLong(args[3]);
        Integer.parseInt(args[4]);
        Integer.parseInt(args[5]);
        Long.parseLong(args[6]);
    }

    public void doPrestige() {
        main.g.data.scrap.reset();
        main.g.data.totalScrapSincePrestige.reset();
        main.g.data.u.doPrestige();
        main.g.tonnen.reset();
        // Must run before goldenScrapNew is reset, or the award would be lost.
        goldenScrap.add(goldenScrapNew.value());
        goldenScrapNew.reset();
        counter = 0;
        scrapEarned.reset();
        main.g.data.timeSinceLastBarrel = 0;
        main.g.data.maxBarrelUnlocked.reset();
        for (int i = 0; i < main.g.data.barrelLevel.length; i++) {
            main.g.data.barrelLevel[i].reset();
        }
        main.g.data.maxSpawnBarrel = 1;
        main.g.data.resetLevelProgress();

        main.g.dialogs.tonnenDialog.reset();
    }

    public void buyStar() {
        if (newStarIsPossible()) {
            main.g.tonnen.reset();

            // The cost is computed before stars is incremented, so it is the price of the star
            // being bought.
            goldenScrap.add(-getRequiredGoldenScrapForNextStar());
            stars.add(1);
        }
    }

    public boolean prestigeIsPossible() {
        return goldenScrapNew.value() > 0;
    }

    public long getRequiredNewGoldenScrap() {
        // Each tier divides the current golden scrap and adds 100: 0 gives 100, 200 gives 125,
        // 5000 gives 5000/15 + 100 = 433.
        return (goldenScrap.value() >= 10_000_000 ? goldenScrap.value() / 75 + 100 :
                goldenScrap.value() >= 1_000_000 ? goldenScrap.value() / 50 + 100 :
                        goldenScrap.value() >= 100_000 ? goldenScrap.value() / 30 + 100 :
                                goldenScrap.value() >= 8000 ? goldenScrap.value() / 20 + 100 :
                                        goldenScrap.value() >= 3500 ? goldenScrap.value() / 15 + 100 :
                                                goldenScrap.value() >= 1000 ? goldenScrap.value() / 10 + 100 :
                                                        goldenScrap.value() >= 200 ? goldenScrap.value() / 8 + 100 : goldenScrap.value() / 10 + 100);
    }

    public boolean newStarIsPossible() {
        return goldenScrap.value() >= getRequiredGoldenScrapForNextStar() && stars.value() < MAX_STAR_AMOUNT;
    }

    public long getRequiredGoldenScrapForNextStar() {
        // Up to 9 stars the factor is 1, so 0 stars cost 10,000. At 29 stars it is 2^2.1 ≈ 4.29,
        // so the cost is about 300,000·4.29 ≈ 1,286,000.
        double powValue = Math.pow(1 + (Math.max(0, stars.value() - 9)) / 20f, 2.1f);

        return (long) (((stars.value() + 1) * 10_000L) * Math.max(1, powValue));
    }

    public long getStarBoost() {
        // 0 stars give 1, 5 give 25 and 10 give 50; 12 give 50·1.69 = 84.5, truncated to 84.
        return (getStars() == 0) ? 1 :
                (long) (5 * Math.min(10, getStars()) * Math.pow(1.3, Math.max(0, getStars() - 10)));
    }

    public long getStars() {
        return stars.value();
    }
}
