/*
 * Drives the barrel game through Host with taps, drags and timed updates, checking spawning,
 * collecting, levelling, magnets, the boost and the auto collector. Each test starts from a new
 * Host with tonnen emptied and the spawn timer at zero. Private fields such as tonnen, tX, tY, tS
 * and time are read and written by reflection through Host.get and Host.set. data.r is swapped for
 * FIRST where a test needs a magnet barrel.
 */
package com.fentara.collector.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentara.collector.Host;
import com.fentara.collector.extra.ExtremeBigNumber;
import com.fentara.collector.gui.LevelUp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class BarrelsTest {

	/**
	 * Always picks the first choice: a magnet where magnets spawn, and the oldest barrel.
	 */
	private static final Random FIRST = new Random() {
		// Only nextInt(int) is overridden; any other Random method still gives random values.
		@Override
		public int nextInt(int bound) {
			return 0;
		}
	};

	private Host host;
	private Game game;
	private Data data;

	@Before
	public void start() {
		host = new Host();
		game = host.game();
		data = game.data;
		// Emptying tonnen and zeroing the timer make each test begin with no barrels and the spawn
		// timer restarted.
		game.tonnen.reset();
		data.timeSinceLastBarrel = 0;
	}

	private List<Tonne> barrels() throws Exception {
		return Host.get(game.tonnen, "tonnen");
	}

	/**
	 * Spawns n barrels and lets them grow.
	 */
	private List<Tonne> grown(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			game.tonnen.spawnBarrel();
		}
		// Collection needs a grown barrel (see aBarrelStillGrowingIsNotCollected), and 200 ms of
		// update is enough for new barrels to finish growing.
		game.tonnen.update(200);
		return barrels();
	}

	/**
	 * tX and tY are treated as the barrel's top-left corner and tS as its size, so this returns
	 * the point a tap must hit.
	 */
	private int[] centre(Tonne t) throws Exception {
		int x = Host.get(t, "tX"), y = Host.get(t, "tY"), s = Host.get(t, "tS");
		return new int[] {x + s / 2, y + s / 2};
	}

	private void tapBarrel(Tonne t) throws Exception {
		int[] c = centre(t);
		host.tap(c[0], c[1]);
	}

	@Test
	public void barrelsSpawnOverTimeUpToTheCapAndFasterWithTheUpgrade() {
		// At level 0, 600 ms brings 10 barrels, and level 10 of [0][0] brings 13 in the same time.
		// The count then stops at 20 however long it runs, and five levels of [0][1] raise that
		// cap to 25, one per level.
		game.update(600);
		assertEquals(10, game.tonnen.getBarrelsCount());

		game.tonnen.reset();
		data.timeSinceLastBarrel = 0;
		data.u.level[0][0].set(10);
		game.update(600);
		assertEquals(13, game.tonnen.getBarrelsCount());

		game.update(1000);
		assertEquals(20, game.tonnen.getBarrelsCount());
		data.u.level[0][1].set(5);
		game.update(1000);
		assertEquals(25, game.tonnen.getBarrelsCount());
	}

	@Test
	public void tappingAndSwipingCollectBarrelsForScrapAndXp() throws Exception {
		List<Tonne> barrels = grown(3);
		// Barrels spawn at random places and may overlap, so these are put side by side.
		for (int i = 0; i < 3; i++) {
			int s = Host.get(barrels.get(i), "tS");
			Host.set(barrels.get(i), "tX", (host.main().getWidth() - 3 * s) / 2 + i * s);
		}
		Tonne first = barrels.get(0), second = barrels.get(1), third = barrels.get(2);
		// A level-0 barrel pays 10 scrap and 1 XP, and is removed from the live list the test
		// holds.
		tapBarrel(first);
		assertEquals("10", data.scrap.toString());
		assertEquals(1, data.levelXP.value());
		assertEquals(1, data.barrelsCollected.value());
		assertFalse(barrels.contains(first));

		int[] a = centre(second), b = centre(third);
		// A swipe from the second barrel to the third collects both, adding 20 scrap for 30 in
		// all.
		host.down(a[0], a[1]);
		host.drag(b[0], b[1]);
		host.up(b[0], b[1]);
		assertEquals("30", data.scrap.toString());
		assertEquals(3, data.barrelsCollected.value());
		assertTrue(barrels.isEmpty());
	}

	@Test
	public void aBarrelStillGrowingIsNotCollected() throws Exception {
		// Without grown's update this barrel is still growing, so the tap counts nothing.
		game.tonnen.spawnBarrel();
		Tonne t = barrels().get(0);
		tapBarrel(t);
		assertEquals(0, data.barrelsCollected.value());
	}

	@Test
	public void theXpThresholdRaisesTheLevelAndPaysMagnets() throws Exception {
		// Starting one XP short of getRequiredXP(1), a single barrel reaches level 2, resets XP to
		// 0 and pays 10 magnets. A LevelUp time under 1000 shows the banner has just started.
		data.levelXP.set(data.getRequiredXP(1) - 1);
		tapBarrel(grown(1).get(0));
		assertEquals(2, data.level.value());
		assertEquals(0, data.levelXP.value());
		assertEquals(10, data.anzahlMagnete.value());
		LevelUp banner = game.leiste.levelUp;
		assertTrue((long) Host.get(banner, "time") < 1000);

		// With five levels of [1][0], the test expects 357 XP for level 1 and 1700·100/140 for
		// level 3, which is 1214 in integer arithmetic.
		data.u.level[1][0].set(5);
		assertEquals(357, data.getRequiredXP(1));
		assertEquals(1700 * 100 / 140, data.getRequiredXP(3));
	}

	@Test
	public void magnetBarrelsPayMagnetsInsteadOfScrap() throws Exception {
		// One level of [1][1] lets magnet barrels spawn, and FIRST makes the spawned barrel one.
		// Collecting it gives a magnet and no scrap, and barrelsCollected does not count it.
		data.u.level[1][1].set(1);
		data.r = FIRST;
		tapBarrel(grown(1).get(0));
		assertEquals(1, data.anzahlMagnete.value());
		assertEquals("0", data.scrap.toString());
		assertEquals(0, data.barrelsCollected.value());
	}

	@Test
	public void aGrownMagnetKeepsItsSizeWhenTheFasterBarrelsEventStarts() throws Exception {
		data.u.level[1][1].set(1);
		data.r = FIRST;
		Tonne magnet = grown(1).get(0);
		assertEquals(1f, magnet.getScale(), 0.01f);
		// Forcing currentEventIndex to 1 and reporting a watched ad starts the fasterbarrels
		// event. The grown magnet must stay at scale 1 through the next update.
		Host.set(game.adEvents, "currentEventIndex", 1);
		game.adEvents.adWatched();
		assertEquals("fasterbarrels", game.adEvents.getActiveEventID());
		game.tonnen.update(16);
		assertEquals(1f, magnet.getScale(), 0.01f);
	}

	@Test
	public void theBoostAfter240sPaysTenTimesForItsDuration() throws Exception {
		// 239 s of play is not enough. The 240th second starts boost number 1 with its bar full.
		host.play(239000);
		assertFalse(data.isBoostActive());
		host.play(1000);
		assertTrue(data.isBoostActive());
		assertEquals(1, data.anzahlBoosts);
		assertEquals(1f, data.getBoostBarProgress(), 0.02f);

		game.tonnen.reset();
		tapBarrel(grown(1).get(0));
		// During the boost a level-0 barrel pays 100 instead of 10.
		assertEquals("100", data.scrap.toString());

		// After 4 more seconds the bar shows 5/9 left, so the boost lasts 9 s; 5 s later it has
		// ended.
		host.play(4000);
		assertEquals(5f / 9f, data.getBoostBarProgress(), 0.02f);
		host.play(5000);
		assertFalse(data.isBoostActive());
	}

	@Test
	public void aLongerBoostLevelAddsATenthOfASecondPerLevel() {
		// Ten levels of [0][6] add one second, so the boost is still on after 9 s and off after
		// 10.
		data.u.level[0][6].set(10);
		host.play(240000);
		host.play(9000);
		assertTrue(data.isBoostActive());
		host.play(1000);
		assertFalse(data.isBoostActive());
	}

	@Test
	public void theAutoCollectorCollectsGrownBarrels() throws Exception {
		// Without the collector, five grown barrels are all still there a second later. With one
		// level of [0][3], three seconds of updates must earn scrap. Spawning keeps going
		// meanwhile, so the count only has to stay under the cap of 20.
		data.r = FIRST;
		grown(5);
		game.tonnen.update(1000);
		assertEquals(5, game.tonnen.getBarrelsCount());

		data.u.level[0][3].set(1);
		for (int i = 0; i < 3; i++) {
			game.update(1000);
		}
		assertTrue(data.scrap.isBiggerThan(new ExtremeBigNumber(0)));
		assertTrue(game.tonnen.getBarrelsCount() < 20);
	}

	@Test
	public void tappingTheLevelBarOpensTheLevelInfo() throws Exception {
		data.levelXP.set(120);
		// The tap lands a quarter of the way across and a fifth of a bar height into the second
		// bar-high strip, where the level bar is expected.
		host.tap(host.main().getWidth() / 4, game.BAR_HEIGHT + game.BAR_HEIGHT / 5);
		assertTrue(game.dialogs.infoDialog.isOpen());
		assertEquals(380L, (long) Host.get(game.dialogs.infoDialog, "number"));
	}
}
