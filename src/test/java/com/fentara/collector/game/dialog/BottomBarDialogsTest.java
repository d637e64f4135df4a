/*
 * Exercises the bottom-bar dialogs (tonnen, shop, boost, prestige) by tapping where their rows and
 * buttons are drawn. tutorialProgress is set to 6 so that every slot opens. Tap points are
 * computed from each dialog's private layout fields, read through Host after its last render. If
 * the drawing layout changes, row, scrollY and tapGift must change with it. Amounts in scrap print
 * with locale grouping, as in "17,000".
 */
package com.fentara.collector.game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fentara.collector.Host;
import com.fentara.collector.extra.ExtremeBigNumber;
import com.fentara.collector.extra.SafeValue;
import com.fentara.collector.game.Data;
import com.fentara.collector.game.Game;
import com.fentara.collector.gui.Button;
import com.fentara.collector.gui.Dialog;
import com.fentara.collector.gui.ScrollableContent;
import com.google.android.gms.ads.AdSize;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomBarDialogsTest {

	private Host host;
	private Game game;
	private Data data;

	@Before
	public void start() {
		host = new Host();
		game = host.game();
		data = game.data;
		data.tutorialProgress = 6;
	}

	/**
	 * Where a row's buy button is drawn, from the dialog's last render.
	 */
	private int[] row(Dialog d, int i, int scrollY) throws Exception {
		// The buy button is centred at 94% of the dialog width. Rows start below the two header
		// strips leisteH and leisteH2, each row is upgradeH tall, and the result is row i's
		// vertical middle shifted by the scroll offset, which is negative once scrolled up.
		int x = Host.number(d, "x"), y = Host.number(d, "y"), w = Host.number(d, "w");
		double upgradeH = ((Number) Host.get(d, "upgradeH")).doubleValue();
		int top = y + Host.number(d, "leisteH") + Host.number(d, "leisteH2") + scrollY;
		return new int[] {x + w * 94 / 100 - Host.number(d, "upgradeButtonW") / 2,
				top + (int) (upgradeH * i) + (int) (upgradeH / 2)};
	}

	private int scrollY(Dialog d, ScrollableContent scroll) throws Exception {
		// Scales the scroll position by w / (0.52 × screen height) to get the pixel offset that
		// row adds.
		return (int) (scroll.getScrollPos() * Host.number(d, "w") / (host.main().getHeight() * 52 / 100f));
	}

	/**
	 * Drags the dialog's content up and lets it come to rest.
	 */
	private void scrollUp(Dialog d, int fromY, int by) throws Exception {
		int x = Host.number(d, "x") + Host.number(d, "w") / 4;
		host.down(x, fromY);
		host.drag(x, fromY - by);
		host.up(x, fromY - by);
		// 80 updates of 16 ms, about 1.3 s, let the fling and any spring-back settle. The final
		// frame re-renders, so the layout fields row reads are current.
		for (int i = 0; i < 80; i++) {
			game.update(16);
		}
		host.frame();
	}

	private void tapRow(Dialog d, int i, int scrollY) throws Exception {
		int[] p = row(d, i, scrollY);
		host.tap(p[0], p[1]);
	}

	@Test
	public void theBarrelsDialogBuysAndUpgradesBarrelsItCanPay() throws Exception {
		TonnenDialog d = game.dialogs.tonnenDialog;
		host.open(5);
		assertTrue(d.isOpen());
		data.scrap.load("20000");

		// Row 1 buys the second spawn barrel for 3000 (20000 → 17000), and row 0 upgrades barrel 0
		// for 10000. A tap on row 2 with 7000 left changes nothing, so upgrades counts only the
		// two purchases.
		tapRow(d, 1, 0);
		assertEquals(2, data.maxSpawnBarrel);
		assertEquals("17,000", data.scrap.toString());
		tapRow(d, 0, 0);
		assertEquals(1, data.barrelLevel[0].value());
		assertEquals("7,000", data.scrap.toString());

		tapRow(d, 2, 0);
		assertEquals(2, data.maxSpawnBarrel);
		assertEquals("7,000", data.scrap.toString());
		assertEquals(2, data.upgrades.value());
	}

	@Test
	public void holdingABarrelRowRepeatsTheUpgrade() throws Exception {
		TonnenDialog d = game.dialogs.tonnenDialog;
		host.open(5);
		data.scrap.load("1e30");
		int[] p = row(d, 0, 0);
		// With 1e30 scrap, cost never stops the repeats. After a 600 ms hold and two 100 ms steps,
		// the row must have been bought at least four times.
		host.down(p[0], p[1]);
		game.update(600);
		game.update(100);
		game.update(100);
		host.up(p[0], p[1]);
		assertTrue(data.barrelLevel[0].value() >= 4);
	}

	@Test
	public void aScrolledBarrelsDialogUpgradesTheRowUnderTheFinger() throws Exception {
		TonnenDialog d = game.dialogs.tonnenDialog;
		// 30 spawn barrels make the list taller than the dialog, so a 600 px drag takes the
		// position below −600.
		data.maxSpawnBarrel = 30;
		host.open(5);
		data.scrap.load("1e60");
		scrollUp(d, Host.number(d, "y") + Host.number(d, "h") / 2, 600);
		ScrollableContent scroll = Host.get(d, "scroll");
		assertTrue(scroll.getScrollPos() < -600);

		int sy = scrollY(d, scroll);
		// -sy/upgradeH is the number of rows scrolled above the top; the tap goes two rows further
		// down. It must upgrade that barrel and leave barrel 2 untouched.
		int visible = (int) (-sy / ((Number) Host.get(d, "upgradeH")).doubleValue()) + 2;
		tapRow(d, visible, sy);
		assertEquals(1, data.barrelLevel[visible].value());
		assertEquals(0, data.barrelLevel[2].value());
	}

	@Test
	public void contentDraggedPastItsEndSpringsBackOntoIt() throws Exception {
		TonnenDialog d = game.dialogs.tonnenDialog;
		data.maxSpawnBarrel = 30;
		host.open(5);
		// A 5000 px drag overshoots the end. Once settled, the position must equal hTemp −
		// maxScrollPosTemp, the limit ScrollableContent keeps.
		scrollUp(d, Host.number(d, "y") + Host.number(d, "h") / 2, 5000);
		ScrollableContent scroll = Host.get(d, "scroll");
		assertEquals(Host.number(scroll, "hTemp") - Host.number(scroll, "maxScrollPosTemp"), scroll.getScrollPos());
	}

	@Test
	public void buyMaxAppearsWithAStarAndBuysUntilNothingIsAffordable() throws Exception {
		TonnenDialog d = game.dialogs.tonnenDialog;
		// stars is private in prestige, so one star is set through Host; the test expects buyMax
		// to be usable with it.
		Host.<SafeValue>get(data.prestige, "stars").set(1);
		host.open(5);
		data.scrap.load("1000000");
		Button buyMax = Host.get(d, "buyMax");
		host.tap(buyMax);
		assertTrue(data.maxSpawnBarrel > 3);
		assertTrue(data.barrelLevel[0].value() > 0);
		// buyMaxIsPossible is private; false after the tap means nothing affordable is left.
		Method possible = TonnenDialog.class.getDeclaredMethod("buyMaxIsPossible");
		possible.setAccessible(true);
		assertEquals(false, possible.invoke(d));
	}

	@Test
	public void theUpgradesShopSellsForScrapAndMagnetsUpToMax() throws Exception {
		ShopDialog d = game.dialogs.shopDialog;
		host.open(4);
		assertTrue(d.isOpen());
		data.scrap.load("1000");
		// Two taps cost 600 together, leaving 400, and a third tap with 400 left buys nothing.
		tapRow(d, 0, 0);
		tapRow(d, 0, 0);
		assertEquals(2, data.u.getFasterBarrelsLevel());
		assertEquals("400", data.scrap.toString());
		tapRow(d, 0, 0);
		assertEquals(2, data.u.getFasterBarrelsLevel());

		// On the magnet tab, level 1 of faster level-up costs 30 (100 → 70) and level 2 costs 60.
		// The last of the three taps finds only 10 magnets and buys nothing.
		host.secondTab(d);
		data.anzahlMagnete.set(100);
		tapRow(d, 0, 0);
		assertEquals(1, data.u.getFasterLevelUpLevel());
		assertEquals(70, data.anzahlMagnete.value());
		tapRow(d, 0, 0);
		tapRow(d, 0, 0);
		assertEquals(2, data.u.getFasterLevelUpLevel());
		assertEquals(10, data.anzahlMagnete.value());

		// At level 20, even 10000 magnets buy nothing, and upgrades stays at the four earlier
		// purchases.
		data.anzahlMagnete.set(10000);
		data.u.level[1][0].set(20);
		tapRow(d, 0, 0);
		assertEquals(20, data.u.getFasterLevelUpLevel());
		assertEquals(10000, data.anzahlMagnete.value());
		assertEquals(4, data.upgrades.value());
	}

	@Test
	public void theFirstPurchaseHidesTheBannerAndGivesTheGameItsFullHeight() throws Exception {
		// After consent the banner takes SMART_BANNER's height off the game view. The first
		// purchase sets the AdView to GONE and gives back the full Host.HEIGHT.
		host.consent();
		assertEquals(Host.HEIGHT - AdSize.SMART_BANNER.getHeightInPixels(host.activity), host.main().getHeight());
		host.open(4);
		data.scrap.load("1000");
		tapRow(game.dialogs.shopDialog, 0, 0);
		assertEquals(1, data.upgrades.value());
		assertEquals(View.GONE, ((View) Host.get(Host.get(host.activity, "adManager"), "adView")).getVisibility());
		assertEquals(Host.HEIGHT, host.main().getHeight());
	}

	@Test
	public void holdingAShopRowRepeatsUpToTheCap() throws Exception {
		ShopDialog d = game.dialogs.shopDialog;
		host.open(4);
		data.scrap.load("1e60");
		int[] p = row(d, 0, 0);
		host.down(p[0], p[1]);
		// Six 600 ms updates while held, with ample scrap, must reach maxLevel[0][0] and stop
		// there.
		for (int i = 0; i < 6; i++) {
			game.update(600);
		}
		host.up(p[0], p[1]);
		assertEquals(data.u.maxLevel[0][0], data.u.getFasterBarrelsLevel());
	}

	@Test
	public void theCheaperUpgradesLevelLowersLaterCosts() throws Exception {
		ShopDialog d = game.dialogs.shopDialog;
		// Faster barrels at level 3 costs 1600. Buying cheaper-upgrades level 4 for 600 magnets
		// (1000 → 400) brings the same cost down to 1440, 90% of it.
		data.u.level[0][0].set(3);
		assertEquals("1,600", data.u.getUpgradeCost(0).toString());
		host.open(4);
		host.secondTab(d);
		data.u.level[1][5].set(3);
		data.anzahlMagnete.set(1000);
		// The shop keeps one ScrollableContent per tab; scroll[1] is the magnet tab's. The drag
		// starts at 80% of the dialog's height.
		scrollUp(d, Host.number(d, "y") + Host.number(d, "h") * 8 / 10, 800);
		ScrollableContent[] scroll = Host.get(d, "scroll");
		tapRow(d, 5, scrollY(d, scroll[1]));
		assertEquals(4, data.u.getCheaperUpgradesLevel());
		assertEquals(400, data.anzahlMagnete.value());
		assertEquals("1,440", data.u.getUpgradeCost(0).toString());
	}

	private void tapGift(BoostDialog d) throws Exception {
		int x = Host.number(d, "x"), y = Host.number(d, "y"), w = Host.number(d, "w"), h = Host.number(d, "h");
		// Centred across, 19% of the height plus 20% of the width down from the dialog's top,
		// where the test expects the gift button.
		host.tap(x + w / 2, y + h * 19 / 100 + w * 8 / 100 + w * 12 / 100);
	}

	private void closeInfo(String title) throws Exception {
		InfoDialog info = game.dialogs.infoDialog;
		assertTrue(info.isOpen());
		assertEquals(title, Host.get(info, "title"));
		host.back();
		// Gives the closing dialog 300 ms of play before the next tap.
		host.play(300);
	}

	@Test
	public void theDailyGiftPaysOncePerDay() throws Exception {
		BoostDialog d = game.dialogs.boostDialog;
		host.open(3);
		assertTrue(d.isOpen());
		// At start the gift is not due, so nothing is paid. 72,000,001 ms (just over 20 h) since
		// the last gift makes it due; it pays 300 magnets once, and the wait then reported is over
		// 71,000,000 ms.
		tapGift(d);
		assertEquals(0, data.anzahlMagnete.value());

		data.timeSinceLastDailyGift.set(72000001);
		tapGift(d);
		assertEquals(300, data.anzahlMagnete.value());
		closeInfo("Daily Gift");
		tapGift(d);
		assertEquals(300, data.anzahlMagnete.value());
		assertTrue(data.time_getNextDayTimeInMs() > 71000000);
	}

	@Test
	public void timeWarpTakesMagnetsAndPaysADayOfScrapAfterItsAnimation() throws Exception {
		BoostDialog d = game.dialogs.boostDialog;
		data.anzahlMagnete.set(999);
		host.open(3);
		// With 999 magnets the time warp opens an Attention! dialog. With 1000 nothing is taken at
		// the tap; after 3 s the magnets go and 864,000 scrap (10 × 86,400, the seconds in a day)
		// is paid.
		host.tap(d, "pX", "pY", "pW", "pH");
		assertEquals("Not enough Magnets!", Host.get(game.dialogs.infoDialog, "value"));
		closeInfo("Attention!");

		data.anzahlMagnete.set(1000);
		host.tap(d, "pX", "pY", "pW", "pH");
		assertEquals(1000, data.anzahlMagnete.value());
		host.play(3000);
		assertEquals(0, data.anzahlMagnete.value());
		assertEquals("864,000", data.scrap.toString());
		closeInfo("Time Warp");
	}

	@Test
	public void prestigeNeedsTheRequiredGoldenScrapThenResetsForIt() throws Exception {
		PrestigeDialog d = game.dialogs.prestigeDialog;
		RestartGameDialog restart = game.dialogs.restartGameDialog;
		// 1e12 scrap gives 75 new golden scrap, too little, so the button asks Attention! and No
		// closes it. With 1e13 it asks Restart Game?, and Yes banks the 100 new golden scrap and
		// resets scrap, faster barrels, spawn barrels and barrel levels. Magnet upgrade [1][0]
		// stays at 2.
		data.addScrap(new ExtremeBigNumber(1, 12));
		assertEquals(75, data.prestige.goldenScrapNew.value());
		host.open(2);
		host.tap(d, "buttonX", "buttonY", "buttonWidth", "buttonHeight");
		host.play(300);
		assertEquals("Attention!", Host.get(restart, "title"));
		host.tap(restart, "noButtonX", "buttonY", "buttonW", "buttonH");
		assertFalse(restart.isOpen());

		data.addScrap(new ExtremeBigNumber(9, 12));
		data.u.level[0][0].set(5);
		data.u.level[1][0].set(2);
		data.maxSpawnBarrel = 3;
		data.barrelLevel[0].set(2);
		host.play(300);
		host.tap(d, "buttonX", "buttonY", "buttonWidth", "buttonHeight");
		host.play(300);
		assertEquals("Restart Game?", Host.get(restart, "title"));
		host.tap(restart, "yesButtonX", "buttonY", "buttonW", "buttonH");
		assertEquals(100, data.prestige.goldenScrap.value());
		assertEquals(0, data.prestige.goldenScrapNew.value());
		assertEquals("0", data.scrap.toString());
		assertEquals(0, data.u.getFasterBarrelsLevel());
		assertEquals(2, data.u.getFasterLevelUpLevel());
		assertEquals(1, data.maxSpawnBarrel);
		assertEquals(0, data.barrelLevel[0].value());
		assertFalse(d.isOpen());
	}

	@Test
	public void theStarsTabSellsAStarForGoldenScrap() throws Exception {
		PrestigeDialog d = game.dialogs.prestigeDialog;
		// A star costs 10000 golden scrap here: 10500 leaves 500, and the next star needs 20000.
		data.prestige.goldenScrap.set(10500);
		host.open(2);
		host.secondTab(d);
		host.tap(d, "buttonX", "buttonY", "buttonWidth", "buttonHeight");
		host.play(300);
		RestartGameDialog restart = game.dialogs.restartGameDialog;
		assertEquals("Unlock Star", Host.get(restart, "title"));
		host.tap(restart, "yesButtonX", "buttonY", "buttonW", "buttonH");
		assertEquals(1, data.prestige.getStars());
		assertEquals(500, data.prestige.goldenScrap.value());
		assertEquals(20000, data.prestige.getRequiredGoldenScrapForNextStar());
	}
}
