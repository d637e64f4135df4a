/*
 * Declares the platform services the game calls: named string storage, achievements and
 * leaderboards, the banner and rewarded ads, external pages, save import and export, consent, and
 * the system time. `Main` and `AdEvents` reach it through `Main.s`.
 */
package com.fentara.collector;

public interface SaveGame {

	public void save(String name, String data);

	public String load(String name);

	public void unlockAchievement(String achievement);
	
	/**
	 * `Main` reports golden scrap and collected barrels through this every 30 s and on pause.
	 */
	public void updateLeaderbord(String leaderbord, long value);
	
	public void showAchievements();
	

	public void showLeaderboard(String id);
	

	public void changeBannerVisibility(boolean visible);
	

	public void openGooglePlayPage();
	

	public void openRedditPage();
	

	public void exportSave(String saveString);
	

	public void importSave();

	public void importFailedMessage();

	public boolean isBannerLoaded();

	public String getShutdownTimeInformation();

	/**
	 * Subtracted by `Main.getHeight` from the screen height while a banner is loaded.
	 */
	public int  getBannerHeight();

	public boolean adHasBeenLoaded();


	public void openConsentDialog();

	public void openWebSite(String url);
	
	public boolean showAd();
	
	public long getAndroidSystemTime();



}
