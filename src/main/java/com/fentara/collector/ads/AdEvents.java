/*
 * Schedules the rewarded-ad boosts. An event is taken from a fixed cycle that starts at a random
 * position. `update` counts down an active boost, clamping each step to 1 s. It shows the event
 * button once at least 200 barrels are collected, an ad is loaded, none is playing and 40 s have
 * passed since `lastEventFinished`. The dialog leads to `showAd`, which starts the platform ad.
 * `adWatched` then starts the boost timer, while `dontShowAd` and `adCanceled` shorten the next
 * wait. `getActiveEventID` lets other code test which boost is running.
 */
package com.fentara.collector.ads;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fentara.collector.Main;
import com.fentara.collector.gui.Util;

public class AdEvents {
	
	public static final long MAGNET_BOOST = 4;

	private final AdEvent[] events = new AdEvent[]{
			new AdEvent(
					"id",
					"title",
					"description",
					60),
			new AdEvent(
					"fasterbarrels",
					"Faster Barrels",
					"    Watch an ad to receive Barrels        x10 times faster for 5 minutes!",
					60*5),
			new AdEvent(
					"morescrap",
					"More Scrap",
					"         Watch an ad to earn Scrap         x25 times faster for 1 minute!",
					60),
			new AdEvent(
					"moremagnets",
					"More Magnets",
					"Watch an ad to earn Magnets "+MAGNET_BOOST+" times faster for 10 minutes!",
					60*10),
			new AdEvent(
					"bettercollector",
					"Auto Collector",
					"Watch an ad and your auto collector will be x25 times more efficient for 10 minutes!",
					60*10), };

	/**
	 * Indices into `events`; the entries here range from 1 to 4.
	 */
	private final int[] event_cycle = new int[]{1,2,3,1,4,3,2,1,4,1,4,2};

	private int event_cycle_index = -1;

	private final long TIME_BETWEEN_EVENTS = 40000;
	private int currentEventIndex = -1;

	private Main main;
	public boolean eventButtonIsVisible;
	public long eventTimeLeft;
	/**
	 * Reference point for the 40 s gap; it can be set in the future so the gap counts from after a
	 * boost ends.
	 */
	private long lastEventFinished= -1;

	private boolean isWatchingAd = false;
	public AdEvents(Main main) {
		this.main=main;
	}

	public boolean isLoading=false;
	private long isLoadingHasStarted = 0;
	public void update(long deltaTime) {

		if(isLoading){
			// If `isLoading` is still set 3.5 s after `showAd`, it is cleared and the dialog is
			// reopened with its previous texts. `adWatched`, `adCanceled` and `adNotAvailableYet`
			// clear the flag earlier.
			if(System.currentTimeMillis()-isLoadingHasStarted>3500){
				isLoading=false;
				main.g.dialogs.adEventDialog.open();
			};
		}

		if(currentEventIndex==-1) {
			updateEventIndex();
			// On first run this backdates by 35000 ms (0.875 × 40000), so the first offer can
			// appear about 5 s later.
			lastEventFinished = (long) (System.currentTimeMillis()-(TIME_BETWEEN_EVENTS*0.875));
		}




		// Clamping means a long stall or pause uses at most 1 s of boost time per update.
		if(deltaTime>1000) {
			deltaTime=1000;
		}
		if(eventTimeLeft>0) {
			eventButtonIsVisible=true;
			eventTimeLeft-=deltaTime;
			// When the boost ends, the next event is chosen and the full 40 s gap restarts from
			// now.
			if(eventTimeLeft<=0) {
				eventTimeLeft=0;
				eventButtonIsVisible=false;
				updateEventIndex();

				lastEventFinished = System.currentTimeMillis();
			}
		}
		
		if(showEvent() && !main.g.dialogs.adEventDialog.isOpen() && !eventButtonIsVisible) {
			eventButtonIsVisible=true;
		}
	}
	
	public void eventButtonPressed() {
		
		main.g.dialogs.adEventDialog.open(events[currentEventIndex].getTitle(),events[currentEventIndex].getDescription());	
	}



	private void updateEventIndex() {
		if(event_cycle_index==-1){
			// Starts at a random position. For example, `nextInt` giving 11 becomes 12, which
			// wraps to 0 and selects event 1.
			event_cycle_index = main.g.data.r.nextInt(event_cycle.length);
		}
		event_cycle_index++;
		event_cycle_index = event_cycle_index%event_cycle.length;
		currentEventIndex = event_cycle[event_cycle_index];
	}


	private boolean showEvent() {
		return main.g.data.barrelsCollected.value() >= 200 && !isWatchingAd && main.s.adHasBeenLoaded() && System.currentTimeMillis()-lastEventFinished>TIME_BETWEEN_EVENTS;
	}

	public void dontShowAd() {

		// Backdates by 13333 ms (40000/3), so after declining the next offer comes about 26.7 s
		// later instead of 40 s.
		lastEventFinished = System.currentTimeMillis() - TIME_BETWEEN_EVENTS / 3;
		eventButtonIsVisible=false;

		isWatchingAd=false;
		isLoading=false;
		updateEventIndex();
	}

	public void showAd() {
		lastEventFinished=System.currentTimeMillis();
		isWatchingAd=true;
		isLoading=true;
		isLoadingHasStarted=System.currentTimeMillis();
		main.s.showAd();
	}
	
	public void adWatched() {
		isLoading=false;
		isWatchingAd=false;
		// For the 300 s "fasterbarrels" event, `lastEventFinished` becomes now + 300000 + 13333
		// ms. `rewardPlayer` repeats this assignment.
		lastEventFinished=System.currentTimeMillis()+events[currentEventIndex].getDurationInS()*1000 + TIME_BETWEEN_EVENTS / 3;
		rewardPlayer();
	}
	
	public void adCanceled() {
		eventButtonIsVisible = false;
		isWatchingAd = false;
		isLoading = false;
		lastEventFinished=System.currentTimeMillis()-TIME_BETWEEN_EVENTS / 3;
	}

	private void rewardPlayer() {
		lastEventFinished=System.currentTimeMillis()+events[currentEventIndex].getDurationInS()*1000 + TIME_BETWEEN_EVENTS / 3;
		AdEvent e = events[currentEventIndex];
		eventTimeLeft= e.getDurationInS()*1000;
		eventButtonIsVisible=true;
		isLoading=false;
		
		// Only the barrel boost needs the barrels reloaded at once.
		if(getActiveEventID().equals("fasterbarrels")) {
			main.g.tonnen.reloadBarrels();
		}
	}

	public String getActiveEventID(){
		// Returns the empty string while no boost is counting down.
		return eventTimeLeft==0?"":events[currentEventIndex].getId();
	}

	public void drawLoading(SpriteBatch b){
		Color color = b.getColor();
		float oldAlpha = color.a;
		color.a = 0.8f;
		b.setColor(color);
		// Covers the screen with gray at 0.8 alpha, then restores the batch alpha before drawing
		// the text.
		Util.fillRect(b, main.r.colors, 0, 0, main.getWidth(), main.getHeight(), Util.color_gray, 2);
		color.a = oldAlpha;
		b.setColor(color);
		Util.drawFont(b, main.r.font, main.getHeight()*3/100, 0, main.getHeight()*48/100,main.getWidth(),"   Loading...");

	}

	public void adNotAvailableYet(){
		isLoading = false;
	}
}
