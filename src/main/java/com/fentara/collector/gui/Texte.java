/*
 * Holds the game's user-facing strings as static fields. create fills them with the English set
 * and must run before any field is read, since until then they are null. The upgrade tables are
 * indexed first by category (scrap, special, magnet, sell) and then by upgrade, with each title
 * and its two description lines at matching indices.
 */
package com.fentara.collector.gui;

public class Texte {

    /**
     * The fields are public and static, so every part of the game reads one shared set, and
     * calling create again reassigns them.
     */
    public static String tonne, tonnen, levelInfoDialog1, levelInfoDialog2, levelInfoDialog3, dialog4Titel, unlocked, yougot,
            magnets, stats, rateapp;
    public static String[][] upgrades_title, upgrades_text, upgrades_text2;

    /** Erstellt eine neue Texte-Klasse mit allen Texten
     *
     */
    public Texte() {
    }

    public static void create() {
        // This always loads the English set.
        createENG();
    }

    private static void createENG() {
        Texte.tonne = "Barrel";
        Texte.tonnen = "Barrels";
        Texte.levelInfoDialog1 = "Merge";
        // levelInfoDialog2 ends with a space and levelInfoDialog3 begins with one, so text joined
        // between them keeps its spacing.
        Texte.levelInfoDialog2 = "more "; //not translatable (not the words more and to level up together!)
        Texte.levelInfoDialog3 = " to level up!";
        Texte.dialog4Titel = "More";
        Texte.unlocked = "Unlocked";
        Texte.yougot = "You got";
        Texte.magnets = "Magnets";
        Texte.stats = "Stats";
        Texte.rateapp = "Rate App";

        // The magnet and sell categories hold a single empty entry, so index 0 is valid there even
        // though they have no named upgrades.
        Texte.upgrades_title = new String[][]{

                //SCRAP
                {
                        "FASTER BARRELS",
                        "MAX BARRELS",
                        "INNER SPAWN",
                        "AUTO COLLECTOR",
                        "BETTER BARRELS",
                        "MORE SCRAP",
                        "LONGER BOOST"
                },


                //Special
                {
                        "FASTER LEVEL UP",
                        "MORE MAGNETS",
                        "OFFLINE PROD. I",
                        "CHEAPER BARRELS",
                        "OFFLINE PROD. II",
                        "CHEAPER UPGRADES",
                        "GOLDEN SCRAP",
                        "BETTER BOOST"
                },


                //MAGNET
                {
                        ""
                },


                //SELL
                {
                        ""
                }
        };

        // This table holds the first line of each description, and upgrades_text2 holds the second
        // line at the same indices. The first scrap entry reads tonnen, so tonnen must be assigned
        // above this point.
        Texte.upgrades_text = new String[][]{

                //SCRAP
                {
                        Texte.tonnen + " spawn faster",//title1
                        "Increases the maximum",//title2
                        "Barrels appears closer to",//title3
                        "Barrels are collected",//title4
                        "Increases the chance that",//title5
                        "Earn 20% more scrap",//title6
                        "The x10 Boost lasts"//title7
                },

                //Special
                {
                        "Level up faster",//title1
                        "+0.1% Chance that instead",//title2
                        "Offline production is ",//title3
                        "Reduces the price of",//title4
                        "+30 min Offline Production",//title5
                        "Reduces the price of",//title6
                        "Earn Golden Scrap 5%",//title7
                        "+0.5% Boost per "//title8
                },

                //MAGNET
                {
                        ""
                },

                //SELL
                {
                        ""
                }
        };

        // These are the second description lines; an empty string leaves the second line blank.
        Texte.upgrades_text2 = new String[][]{

                //SCRAP
                {
                        "",//title1
                        "number of barrels",//title2
                        "the middle of the screen",//title3
                        "automatically",//title4
                        "better barrels appear",//title5
                        "per barrel",//title6
                        "0.1s longer",//title7
                        "",
                        ""
                },

                //Special
                {
                        "",//title1
                        "of a barrel a magnet spawns",//title2
                        "25% more efficient",//title3
                        "barrels by 2.5%",//title4
                        "...",//title5
                        "scrap upgrades by 2.5%",//title6
                        "easier",//title7
                        "Golden Scrap"//title8
                },

                //MAGNET
                {
                        ""
                },

                //SELL
                {
                        ""
                }
        };
    }
}
