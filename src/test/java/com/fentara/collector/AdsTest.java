/*
 * Robolectric tests of the consent form, the banner and the rewarded ad event, all driven through
 * Host with a fresh launcher per test. openOffer walks a game to the point where the event offer
 * dialog is open, and the later tests start from it. Timers and the rewarded ad object are
 * private, so the tests read and overwrite them by reflection through Host.get and Host.set.
 */
package com.fentara.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.fentara.collector.ads.AdEvents;
import com.fentara.collector.game.Game;
import com.fentara.collector.gui.Button;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private Host host;
	private Game game;

	@Before
	public void start() {
		host = new Host();
		game = host.game();
	}

	/**
	 * Brings the event button in after 200 barrels and the wait between events, and opens its offer.
	 */
	private void openOffer() throws Exception {
		// Consent comes first; the first test shows that no ad is loaded before it.
		host.consent();
		game.data.barrelsCollected.set(199);
		host.play(10);
		// With the last event finished at time 0 the wait between events is long over, so only the
		// barrel count can still keep the button hidden: 199 keeps it hidden, 200 shows it.
		Host.set(game.adEvents, "lastEventFinished", 0L);
		host.play(10);
		assertFalse(game.adEvents.eventButtonIsVisible);
		game.data.barrelsCollected.set(200);
		host.play(10);
		assertTrue(game.adEvents.eventButtonIsVisible);
		// Frames let the bar render, so the button position read by reflection below is the
		// current one.
		host.frames(21);
		host.tap((Button) Host.get(Host.get(game, "leiste"), "event"));
		host.play(300);
		assertTrue(game.dialogs.adEventDialog.isOpen());
	}

	@Test
	public void consentIsAskedOnceThenTheAdsAndTheBannerLoad() {
		// The Host constructor has already idled the looper, so the form is up; before it is
		// answered nothing is loaded and the game view has the full screen height.
		AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(form.isShowing());
		assertFalse(host.activity.adHasBeenLoaded());
		assertEquals(Host.HEIGHT, host.main().getHeight());

		host.consent();
		assertTrue(host.activity.adHasBeenLoaded());
		int banner = AdSize.SMART_BANNER.getHeightInPixels(host.activity);
		// After consent the banner takes its height from the game view, which shrinks to 1920
		// minus the banner height.
		assertEquals(Host.HEIGHT - banner, host.main().getHeight());

		// A second launcher shows no new form, since the latest dialog is still the old one, and
		// loads ads at once, so the answer outlives the activity.
		Host again = new Host();
		assertSame(form, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(again.activity.adHasBeenLoaded());
	}

	@Test
	public void watchingTheOfferedAdStartsTheEventWithItsCountdown() throws Exception {
		openOffer();
		host.tap((Button) Host.get(game.dialogs.adEventDialog, "yes"));
		AdEvents events = game.adEvents;
		assertTrue(Arrays.asList("fasterbarrels", "morescrap", "moremagnets", "bettercollector").contains(events.getActiveEventID()));
		long left = events.eventTimeLeft;
		assertTrue(left > 0);
		game.update(1000);
		// One update of 1000 ms lowers the countdown by exactly 1000.
		assertEquals(left - 1000, events.eventTimeLeft);
		assertFalse(events.isLoading);
	}

	@Test
	public void decliningTheOfferHidesItForAWhile() throws Exception {
		openOffer();
		host.tap((Button) Host.get(game.dialogs.adEventDialog, "no"));
		assertFalse(game.adEvents.eventButtonIsVisible);
		// A full second of play later the button is still hidden and no event has begun.
		host.play(1000);
		assertFalse(game.adEvents.eventButtonIsVisible);
		assertEquals("", game.adEvents.getActiveEventID());
	}

	@Test
	public void anOfferWhoseAdFailsToShowComesBackAfterItIsDeclined() throws Exception {
		openOffer();
		// The ad manager's ad is replaced by one that reports itself loaded but whose show does
		// nothing, so no reward ever comes back.
		Host.set(Host.get(host.activity, "adManager"), "mAd", new RewardedVideoAd() {
			@Override
			public boolean isLoaded() {
				return true;
			}

			@Override
			public void show() {
			}
		});
		host.tap((Button) Host.get(game.dialogs.adEventDialog, "yes"));
		assertTrue(game.adEvents.isLoading);
		// Moving the start of loading 4 s into the past makes the next updates give up the wait
		// and reopen the offer.
		Host.set(game.adEvents, "isLoadingHasStarted", System.currentTimeMillis() - 4000);
		host.play(300);
		assertTrue(game.dialogs.adEventDialog.isOpen());
		host.tap((Button) Host.get(game.dialogs.adEventDialog, "no"));

		// After the offer is declined, clearing the last event time brings the button back.
		Host.set(game.adEvents, "lastEventFinished", 0L);
		host.play(10);
		assertTrue(game.adEvents.eventButtonIsVisible);
	}
}
