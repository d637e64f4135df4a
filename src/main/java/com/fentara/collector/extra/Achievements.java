package com.fentara.collector.extra;

/**
 * Play Games ids of the leaderboards.
 */
public class Achievements {

	public static final String leaderboard_goldenscrap = "YOUR_LEADERBOARD_ID_GOLDENSCRAP";
	public static final String leaderboard_collectedbarrels = "YOUR_LEADERBOARD_ID_COLLECTEDBARRELS";
}
