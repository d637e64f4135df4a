/*
 * Tests the menu dialogs, the back key and the hidden developer sequence on a running launcher.
 * Taps aim at the middle of rectangles that each dialog keeps in fields from its last render, read
 * by reflection. Activities the game launches are read back, one per call, from the shadow
 * activity's queue of started intents.
 */
package com.fentara.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.fentara.collector.extra.Achievements;
import com.fentara.collector.extra.Save;
import com.fentara.collector.game.Game;
import com.fentara.collector.game.dialog.MoreDialog;
import com.fentara.collector.game.dialog.OptionsDialog;
import com.fentara.collector.gui.Button;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private Host host;
	private Game game;

	@Before
	public void start() {
		host = new Host();
		game = host.game();
		// Set before any tap; every test here runs with the tutorial at this step.
		game.data.tutorialProgress = 6;
	}

	private Intent started() {
		// Each call takes the next started intent off the queue, so calls must follow the taps
		// that launch them, in order.
		return shadowOf(host.activity).getNextStartedActivity();
	}

	private OptionsDialog openOptions() throws Exception {
		// Slot 1 opens the more dialog, its first button opens options, and play(300) lets each
		// opening animation finish.
		host.open(1);
		host.tap(game.dialogs.moreDialog, "buttonX", "button1Y", "buttonWidth", "buttonHeight");
		host.play(300);
		return game.dialogs.optionsDialog;
	}

	@Test
	public void theMoreDialogOpensOptionsLeaderboardsRedditAndTheStorePage() throws Exception {
		game.data.prestige.goldenScrap.set(7);
		game.data.barrelsCollected.set(42);
		host.open(1);
		MoreDialog more = game.dialogs.moreDialog;
		assertTrue(more.isOpen());

		// Before the leaderboards open, both scores have been submitted: the client's recorded
		// scores hold 7 golden scrap and 42 barrels.
		host.tap(more, "buttonX", "button2Y", "buttonWidth", "buttonHeight");
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", started().getAction());
		GoogleApiClient client = Host.get(host.activity.googlePlayManager, "mGoogleApiClient");
		assertEquals(7L, (long) client.scores.get(Achievements.leaderboard_goldenscrap));
		assertEquals(42L, (long) client.scores.get(Achievements.leaderboard_collectedbarrels));

		host.tap(more, "buttonX", "button3Y", "buttonWidth", "buttonHeight");
		assertEquals("https://www.reddit.com/r/scrapclicker", started().getDataString());
		host.tap(more, "buttonX", "button4Y", "buttonWidth", "buttonHeight");
		assertEquals("market://details?id=com.fentara.collector", started().getDataString());

		// Options is tapped last because its dialog opens over the more dialog.
		host.tap(more, "buttonX", "button1Y", "buttonWidth", "buttonHeight");
		assertTrue(game.dialogs.optionsDialog.isOpen());
	}

	@Test
	public void optionsSwitchNumbersExportTheSaveRefuseABadImportAndReopenTheConsentForm() throws Exception {
		OptionsDialog options = openOptions();
		game.data.scrap.load("1234567");
		// Each tap moves to the next display mode, starting from Normal. For 1234567 the exponent
		// is 6, group 2: Abstract gives letter 'a', Scientific gives 1.23e6, Normal gives
		// NAMES[0], M. The mantissa is cut to two decimals, 1.23. After three taps the mode is 0
		// again.
		String[] shown = {"1.23a", "1.23e6", "1.23M"};
		for (String s : shown) {
			host.tap(options, "buttonX", "button1Y", "buttonWidth", "buttonHeight");
			assertEquals(s, game.data.scrap.toString());
		}
		assertEquals(0, game.data.numberMode);

		host.tap(options, "buttonX", "button2Y", "buttonWidth", "buttonHeight");
		// The export opens a chooser that wraps a share intent; its text is the encoded save, and
		// field 0 of section 2 of the decoded save holds scrap.
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		String save = Save.decode(share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("1234567", save.split("/")[2].split(";")[0]);

		host.tap(options, "buttonX", "button3Y", "buttonWidth", "buttonHeight");
		AlertDialog paste = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(paste).getView()).setText("");
		host.click(DialogInterface.BUTTON_POSITIVE);
		host.click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("1.23M", game.data.scrap.toString());

		AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
		// For a user the game treats as EU, the ads button opens a new consent form, not the
		// earlier one.
		assertTrue(host.main().isEuUser());
		host.tap((Button) Host.get(options, "ads"));
		assertNotSame(consent, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Personalized ads", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void backClosesTheTopmostDialogThenLeaves() throws Exception {
		// Each back closes only the topmost dialog; with none open, the next back finishes the
		// activity.
		openOptions();
		host.back();
		assertFalse(game.dialogs.optionsDialog.isOpen());
		assertTrue(game.dialogs.moreDialog.isOpen());
		host.back();
		assertFalse(game.dialogs.dialogOpen());
		assertFalse(host.activity.isFinishing());
		host.back();
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void theTapSequenceOnTheTopBarOpensTheDeveloperDialog() {
		// 0 taps the middle of the left half of the top bar and 1 the middle of the right half;
		// the dialog must stay closed until the last tap.
		int[] sequence = {0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, 0, 1, 0, 1};
		int y = game.BAR_HEIGHT / 2;
		for (int i = 0; i < sequence.length; i++) {
			assertFalse(game.dialogs.developerDialog.isOpen());
			host.tap(host.main().getWidth() / 4 + sequence[i] * host.main().getWidth() / 2, y);
		}
		assertTrue(game.dialogs.developerDialog.isOpen());
	}

	@Test
	public void aWrongTapRestartsTheDeveloperSequence() {
		// The tap at index 5 is wrong (0 where 1 is due). The taps after it replay every step but
		// the last, so one more right-hand tap completes the sequence.
		int[] sequence = {0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, 0, 1, 0};
		for (int side : sequence) {
			host.tap(host.main().getWidth() / 4 + side * host.main().getWidth() / 2, game.BAR_HEIGHT / 2);
		}
		assertFalse(game.dialogs.developerDialog.isOpen());
		host.tap(host.main().getWidth() * 3 / 4, game.BAR_HEIGHT / 2);
		assertTrue(game.dialogs.developerDialog.isOpen());
	}

	@Test
	public void theStatsAndSocialDialogsOpenTheirPages() throws Exception {
		// Both dialogs are opened directly and given time to animate; the social dialog's two
		// buttons launch the same intents as the more dialog's fourth and third buttons.
		game.dialogs.statsDialog.open();
		host.play(300);
		host.tap(game.dialogs.statsDialog, "pX", "pY1", "pW", "pH");
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", started().getAction());
		host.tap(game.dialogs.statsDialog, "pX", "pY2", "pW", "pH");
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", started().getAction());
		host.back();

		game.dialogs.socialDialog.open();
		host.play(300);
		host.tap(game.dialogs.socialDialog, "pX", "pY1", "pW", "pH");
		assertEquals("market://details?id=com.fentara.collector", started().getDataString());
		host.tap(game.dialogs.socialDialog, "pX", "pY2", "pW", "pH");
		assertEquals("https://www.reddit.com/r/scrapclicker", started().getDataString());
	}
}
