package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play Games: the screens are intents, and achievements and scores are kept on
 * the client.
 */
public class Games {

	public static final Object API = new Object();
	public static final Object SCOPE_GAMES = new Object();

	public static class Achievements {
		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}

		public static void unlock(GoogleApiClient client, String id) {
			client.unlockedAchievements.add(id);
		}
	}

	public static class Leaderboards {
		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}

		public static void submitScore(GoogleApiClient client, String id, long score) {
			Long best = client.scores.get(id);
			// Only a higher score replaces the best here; real leaderboards may rank lower scores
			// as better.
			if (best == null || score > best) {
				client.scores.put(id, score);
			}
		}
	}
}
