/*
 * Tests the save files in the app's files directory, save.game and its backup save_b.game, written
 * by the minute timer and on pause. Every Host in one test shares that directory, so a later Host
 * starts from what an earlier one wrote. A decoded save is read as sections split by "/" and
 * fields split by ";", with scrap in field 0 of section 2. Further tests cover a bad main file,
 * two bad files, crediting of offline time after restart, shutdown or pause, and how an import is
 * checked.
 */
package com.fentara.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.fentara.collector.extra.ExtremeBigNumber;
import com.fentara.collector.extra.Save;
import com.fentara.collector.game.Data;
import com.fentara.collector.game.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

	private static File file(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
	}

	private static String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	private static void write(String name, String content) throws Exception {
		// The parent directory may not exist before the game has written anything.
		file(name).getParentFile().mkdirs();
		Files.write(file(name).toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	private static String scrapIn(String code) {
		// For a decoded save whose section 2 begins "4321;" this gives "4321".
		return Save.decode(code).split("/")[2].split(";")[0];
	}

	/**
	 * A game that has collected barrels, paused so that its save is written.
	 */
	private static Host savedGame(String scrap) throws Exception {
		Host host = new Host();
		host.game().data.scrap.load(scrap);
		host.game().data.barrelsCollected.set(5);
		// Host.pause returns only after the game's pause has run, so the save file is written by
		// then.
		host.pause();
		return host;
	}

	@Test
	public void theSaveAndItsBackupAreWrittenEveryMinuteAndOnPause() throws Exception {
		Host host = new Host();
		host.game().data.scrap.load("4321");
		host.frame();
		// One frame writes nothing; moving the last save time 61 s back makes the next frame write
		// both files.
		assertFalse(file("save.game").exists());
		Host.set(host.main(), "lastSaveTime", System.currentTimeMillis() - 61000);
		host.frame();
		assertEquals("4321", scrapIn(read("save.game")));
		assertEquals("4321", scrapIn(read("save_b.game")));

		host.game().data.scrap.load("5000");
		// A pause rewrites only the main file; the backup keeps the value from the timed save.
		host.pause();
		assertEquals("5000", scrapIn(read("save.game")));
		assertEquals("4321", scrapIn(read("save_b.game")));

		Host restarted = new Host();
		// A new launcher loads 5000, shown with grouping as "5,000".
		assertEquals("5,000", restarted.game().data.scrap.toString());
	}

	@Test
	public void anUnreadableSaveFallsBackToTheBackup() throws Exception {
		savedGame("777");
		// The good save goes to the backup and garbage to the main file; the game loads 777 from
		// the backup and keeps saving.
		write("save_b.game", read("save.game"));
		write("save.game", "garbage");
		Host host = new Host();
		assertEquals("777", host.game().data.scrap.toString());
		assertTrue(host.game().data.doSave);
	}

	@Test
	public void twoUnreadableSavesShowTheErrorScreenAndStayAsTheyWere() throws Exception {
		write("save.game", "garbage");
		write("save_b.game", "more garbage");
		Host host = new Host();
		Data data = host.game().data;
		// Both files unreadable: saving is off and errorCode is 1, so neither the timed save nor
		// the pause below overwrites the files.
		assertFalse(data.doSave);
		assertEquals(1, data.errorCode);
		host.frame();
		Host.set(host.main(), "lastSaveTime", System.currentTimeMillis() - 61000);
		host.frame();
		host.pause();
		assertEquals("garbage", read("save.game"));
		assertEquals("more garbage", read("save_b.game"));
	}

	@Test
	public void startingWithASaveCreditsTheTimeAwayUpToTheOfflineCap() throws Exception {
		Host first = new Host();
		first.game().data.barrelsCollected.set(5);
		first.game().data.u.level[1][4].set(1);
		first.pause();
		// Three hours pass on the shadow clock; the next update opens the offline dialog and
		// credits 54,000 scrap.
		ShadowSystemClock.advanceBy(Duration.ofHours(3));
		Host host = new Host();
		host.play(10);
		assertTrue(host.game().dialogs.offlineProduction.isOpen());
		assertEquals("54,000", host.game().data.scrap.toString());
	}

	@Test
	public void aRecordedShutdownIsUsedForTheTimeAway() throws Exception {
		Host first = savedGame("0");
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1000));
		// The shutdown broadcast is recorded 1000 s after the save; 2000 s more pass before
		// restart. The credit lies between 10000 and 20000, and afterwards the recorded shutdown
		// information reads "0/0".
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
		first.idle();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2000));
		Host host = new Host();
		host.play(10);
		// 1000 s until the shutdown and the moments since it; the uptime alone would give 3000 s.
		ExtremeBigNumber scrap = host.game().data.scrap;
		assertFalse(new ExtremeBigNumber(10000).isBiggerThan(scrap));
		assertTrue(new ExtremeBigNumber(20000).isBiggerThan(scrap));
		assertEquals("0/0", host.activity.getShutdownTimeInformation());
	}

	@Test
	public void theOfflineProductionOpensAfterAPauseOfMoreThanTenSeconds() throws Exception {
		Host host = savedGame("0");
		Game game = host.game();
		// The pause moment is moved 11 s back, over the 10 s limit, and 600 s pass before resume,
		// which credits 6,000.
		Host.set(host.main(), "timeWhenAppPause", System.currentTimeMillis() - 11000);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(600));
		host.resume();
		host.play(10);
		assertTrue(game.dialogs.offlineProduction.isOpen());
		assertEquals("6,000", game.data.scrap.toString());
	}

	@Test
	public void anExportedCodeImportedIntoAFreshGameBringsItsValuesBack() throws Exception {
		Host first = new Host();
		Data old = first.game().data;
		old.scrap.load("123456");
		old.anzahlMagnete.set(77);
		old.level.set(3);
		old.barrelLevel[0].set(2);
		// Encoded as the export encodes it, so the code can be pasted into the import.
		String code = Save.encode(old.getSaveAsString());

		Host host = new Host();
		Data data = host.game().data;
		data.tutorialProgress = 6;
		host.open(1);
		host.tap(host.game().dialogs.moreDialog, "buttonX", "button1Y", "buttonWidth", "buttonHeight");
		host.play(300);
		// The code goes into the options import through both confirmations; the values come back
		// and no dialog stays open.
		host.tap(host.game().dialogs.optionsDialog, "buttonX", "button3Y", "buttonWidth", "buttonHeight");
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(code);
		host.click(DialogInterface.BUTTON_POSITIVE);
		host.click(DialogInterface.BUTTON_POSITIVE);

		assertEquals("123,456", data.scrap.toString());
		assertEquals(77, data.anzahlMagnete.value());
		assertEquals(3, data.level.value());
		assertEquals(2, data.barrelLevel[0].value());
		assertFalse(host.game().dialogs.dialogOpen());
	}

	@Test
	public void aCodeWithFieldsMissingInASectionIsRefusedAndChangesNothing() throws Exception {
		Host host = new Host();
		Data data = host.game().data;
		data.scrap.load("500");
		// A spawned barrel lets the count check show that a refused import leaves the barrels
		// alone.
		host.game().tonnen.spawnBarrel();
		int barrels = host.game().tonnen.getBarrelsCount();
		String[] s = data.getSaveAsString().split("/");
		// A stats section of sixteen fields, as an older format has, and a magnet upgrade group of five.
		String[] stats = s.clone();
		// Arrays.copyOf cuts the stats section to its first sixteen fields.
		stats[3] = String.join(";", Arrays.copyOf(s[3].split(";"), 16));
		String[] upgrades = s.clone();
		String[] groups = s[4].split(";");
		// Keeps group 0 and only five comma fields of group 1; any later groups are dropped too.
		upgrades[4] = groups[0] + ";" + String.join(",", Arrays.copyOf(groups[1].split(","), 5));
		for (String[] code : new String[][] {stats, upgrades}) {
			// Each bad code brings up the error dialog and leaves scrap and the barrel count as
			// they were.
			data.importSave(Save.encode(String.join("/", code)));
			assertEquals("Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			assertEquals("500", data.scrap.toString());
			assertEquals(barrels, host.game().tonnen.getBarrelsCount());
		}
	}
}
