package com.fentara.collector.game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentara.collector.Host;
import com.fentara.collector.extra.ExtremeBigNumber;
import com.fentara.collector.game.Data;
import com.fentara.collector.game.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoostPrestigeTest {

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

	private void open(int slot) {
		host.slot(slot);
		host.play(300);
	}

	private static int get(Object o, String name) throws Exception {
		return ((Number) Host.get(o, name)).intValue();
	}

	private void tapGift(BoostDialog d) throws Exception {
		int x = get(d, "x"), y = get(d, "y"), w = get(d, "w"), h = get(d, "h");
		host.tap(x + w / 2, y + h * 19 / 100 + w * 8 / 100 + w * 12 / 100);
	}

	private void tapButton(Object d, String x, String y, String w, String h) throws Exception {
		host.tap(get(d, x) + get(d, w) / 2, get(d, y) + get(d, h) / 2);
	}

	private void closeInfo(String title) throws Exception {
		InfoDialog info = game.dialogs.infoDialog;
		assertTrue(info.isOpen());
		assertEquals(title, Host.get(info, "title"));
		host.back();
		host.play(300);
	}

	@Test
	public void theDailyGiftPaysOncePerDay() throws Exception {
		BoostDialog d = game.dialogs.boostDialog;
		open(3);
		assertTrue(d.isOpen());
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
		open(3);
		tapButton(d, "pX", "pY", "pW", "pH");
		assertEquals("Not enough Magnets!", Host.get(game.dialogs.infoDialog, "value"));
		closeInfo("Attention!");

		data.anzahlMagnete.set(1000);
		tapButton(d, "pX", "pY", "pW", "pH");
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
		data.addScrap(new ExtremeBigNumber(1, 12));
		assertEquals(75, data.prestige.goldenScrapNew.value());
		open(2);
		tapButton(d, "buttonX", "buttonY", "buttonWidth", "buttonHeight");
		host.play(300);
		assertEquals("Attention!", Host.get(restart, "title"));
		tapButton(restart, "noButtonX", "buttonY", "buttonW", "buttonH");
		assertFalse(restart.isOpen());

		data.addScrap(new ExtremeBigNumber(9, 12));
		data.u.level[0][0].set(5);
		data.u.level[1][0].set(2);
		data.maxSpawnBarrel = 3;
		data.barrelLevel[0].set(2);
		host.play(300);
		tapButton(d, "buttonX", "buttonY", "buttonWidth", "buttonHeight");
		host.play(300);
		assertEquals("Restart Game?", Host.get(restart, "title"));
		tapButton(restart, "yesButtonX", "buttonY", "buttonW", "buttonH");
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
		data.prestige.goldenScrap.set(10500);
		open(2);
		host.tap(get(d, "x") + get(d, "w") * 3 / 4, get(d, "y") + get(d, "leisteH") + get(d, "leisteH2") / 2);
		host.frame();
		tapButton(d, "buttonX", "buttonY", "buttonWidth", "buttonHeight");
		host.play(300);
		RestartGameDialog restart = game.dialogs.restartGameDialog;
		assertEquals("Unlock Star", Host.get(restart, "title"));
		tapButton(restart, "yesButtonX", "buttonY", "buttonW", "buttonH");
		assertEquals(1, data.prestige.getStars());
		assertEquals(500, data.prestige.goldenScrap.value());
		assertEquals(20000, data.prestige.getRequiredGoldenScrapForNextStar());
	}
}
