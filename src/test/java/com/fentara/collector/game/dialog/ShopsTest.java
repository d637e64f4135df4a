package com.fentara.collector.game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fentara.collector.Host;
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
public class ShopsTest {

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

	/**
	 * Where a row's buy button is drawn, from the dialog's last render.
	 */
	private int[] row(Dialog d, int i, int scrollY) throws Exception {
		int x = get(d, "x"), y = get(d, "y"), w = get(d, "w");
		double upgradeH = ((Number) Host.get(d, "upgradeH")).doubleValue();
		int top = y + get(d, "leisteH") + get(d, "leisteH2") + scrollY;
		return new int[] {x + w * 94 / 100 - get(d, "upgradeButtonW") / 2,
				top + (int) (upgradeH * i) + (int) (upgradeH / 2)};
	}

	private int scrollY(Dialog d, ScrollableContent scroll) throws Exception {
		return (int) (scroll.getScrollPos() * get(d, "w") / (host.main().getHeight() * 52 / 100f));
	}

	/**
	 * Drags the dialog's content up and lets it come to rest.
	 */
	private void scrollUp(Dialog d, int fromY, int by) throws Exception {
		int x = get(d, "x") + get(d, "w") / 4;
		host.down(x, fromY);
		host.drag(x, fromY - by);
		host.up(x, fromY - by);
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
		open(5);
		assertTrue(d.isOpen());
		data.scrap.load("20000");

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
		open(5);
		data.scrap.load("1e30");
		int[] p = row(d, 0, 0);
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
		data.maxSpawnBarrel = 30;
		open(5);
		data.scrap.load("1e60");
		scrollUp(d, get(d, "y") + get(d, "h") / 2, 600);
		ScrollableContent scroll = Host.get(d, "scroll");
		assertTrue(scroll.getScrollPos() < -600);

		int sy = scrollY(d, scroll);
		int visible = (int) (-sy / ((Number) Host.get(d, "upgradeH")).doubleValue()) + 2;
		tapRow(d, visible, sy);
		assertEquals(1, data.barrelLevel[visible].value());
		assertEquals(0, data.barrelLevel[2].value());
	}

	@Test
	public void buyMaxAppearsWithAStarAndBuysUntilNothingIsAffordable() throws Exception {
		TonnenDialog d = game.dialogs.tonnenDialog;
		Host.<SafeValue>get(data.prestige, "stars").set(1);
		open(5);
		data.scrap.load("1000000");
		Button buyMax = Host.get(d, "buyMax");
		host.tap(buyMax.x + buyMax.w / 2, buyMax.y + buyMax.h / 2);
		assertTrue(data.maxSpawnBarrel > 3);
		assertTrue(data.barrelLevel[0].value() > 0);
		Method possible = TonnenDialog.class.getDeclaredMethod("buyMaxIsPossible");
		possible.setAccessible(true);
		assertEquals(false, possible.invoke(d));
	}

	@Test
	public void theUpgradesShopSellsForScrapAndMagnetsUpToMax() throws Exception {
		ShopDialog d = game.dialogs.shopDialog;
		open(4);
		assertTrue(d.isOpen());
		data.scrap.load("1000");
		tapRow(d, 0, 0);
		tapRow(d, 0, 0);
		assertEquals(2, data.u.getFasterBarrelsLevel());
		assertEquals("400", data.scrap.toString());
		tapRow(d, 0, 0);
		assertEquals(2, data.u.getFasterBarrelsLevel());

		host.tap(get(d, "x") + get(d, "w") * 3 / 4, get(d, "y") + get(d, "leisteH") + get(d, "leisteH2") / 2);
		host.frame();
		data.anzahlMagnete.set(100);
		tapRow(d, 0, 0);
		assertEquals(1, data.u.getFasterLevelUpLevel());
		assertEquals(70, data.anzahlMagnete.value());
		tapRow(d, 0, 0);
		tapRow(d, 0, 0);
		assertEquals(2, data.u.getFasterLevelUpLevel());
		assertEquals(10, data.anzahlMagnete.value());

		data.anzahlMagnete.set(10000);
		data.u.level[1][0].set(20);
		tapRow(d, 0, 0);
		assertEquals(20, data.u.getFasterLevelUpLevel());
		assertEquals(10000, data.anzahlMagnete.value());
		assertEquals(4, data.upgrades.value());
	}

	@Test
	public void theFirstPurchaseHidesTheBannerAndGivesTheGameItsFullHeight() throws Exception {
		host.consent();
		assertEquals(Host.HEIGHT - AdSize.SMART_BANNER.getHeightInPixels(host.activity), host.main().getHeight());
		open(4);
		data.scrap.load("1000");
		tapRow(game.dialogs.shopDialog, 0, 0);
		assertEquals(1, data.upgrades.value());
		assertEquals(View.GONE, ((View) Host.get(Host.get(host.activity, "adManager"), "adView")).getVisibility());
		assertEquals(Host.HEIGHT, host.main().getHeight());
	}

	@Test
	public void holdingAShopRowRepeatsUpToTheCap() throws Exception {
		ShopDialog d = game.dialogs.shopDialog;
		open(4);
		data.scrap.load("1e60");
		int[] p = row(d, 0, 0);
		host.down(p[0], p[1]);
		for (int i = 0; i < 6; i++) {
			game.update(600);
		}
		host.up(p[0], p[1]);
		assertEquals(data.u.maxLevel[0][0], data.u.getFasterBarrelsLevel());
	}

	@Test
	public void theCheaperUpgradesLevelLowersLaterCosts() throws Exception {
		ShopDialog d = game.dialogs.shopDialog;
		data.u.level[0][0].set(3);
		assertEquals("1,600", data.u.getUpgradeCost(0).toString());
		open(4);
		host.tap(get(d, "x") + get(d, "w") * 3 / 4, get(d, "y") + get(d, "leisteH") + get(d, "leisteH2") / 2);
		host.frame();
		data.u.level[1][5].set(3);
		data.anzahlMagnete.set(1000);
		scrollUp(d, get(d, "y") + get(d, "h") * 8 / 10, 800);
		ScrollableContent[] scroll = Host.get(d, "scroll");
		tapRow(d, 5, scrollY(d, scroll[1]));
		assertEquals(4, data.u.getCheaperUpgradesLevel());
		assertEquals(400, data.anzahlMagnete.value());
		assertEquals("1,440", data.u.getUpgradeCost(0).toString());
	}
}
