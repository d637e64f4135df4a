/*
 * Walks the tutorial from its start to step 6 and checks which bottom-bar slot opens a dialog at
 * each step: 5 for tonnen, 4 for shop, 3 for boost, 2 for prestige. Progress moves on during a
 * later play call once its condition holds. The conditions are scrap, a second spawn barrel, more
 * scrap, opening the boost dialog, 10 million scrap and opening the prestige dialog.
 */
package com.fentara.collector.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentara.collector.Host;
import com.fentara.collector.extra.ExtremeBigNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	@Test
	public void theTutorialUnlocksTheBottomButtonsStepByStep() {
		Host host = new Host();
		Game game = host.game();
		Data data = game.data;

		// Before step 1, a tap on slot 5 opens nothing.
		host.slot(5);
		assertFalse(game.dialogs.dialogOpen());

		data.addScrap(new ExtremeBigNumber(1001));
		host.play(10);
		assertEquals(1, data.tutorialProgress);
		host.slot(5);
		assertTrue(game.dialogs.tonnenDialog.isOpen());
		host.back();
		host.slot(4);
		assertFalse(game.dialogs.dialogOpen());

		data.maxSpawnBarrel = 2;
		host.play(10);
		assertEquals(2, data.tutorialProgress);
		host.slot(4);
		assertTrue(game.dialogs.shopDialog.isOpen());
		host.back();

		data.addScrap(new ExtremeBigNumber(30000));
		host.play(10);
		assertEquals(3, data.tutorialProgress);
		// Step 3 waits for the boost dialog to be opened, so further play alone leaves it at 3.
		host.play(10);
		assertEquals(3, data.tutorialProgress);
		host.slot(3);
		assertTrue(game.dialogs.boostDialog.isOpen());
		host.back();
		host.play(10);
		assertEquals(4, data.tutorialProgress);

		// Slot 2 stays shut until step 5 is reached.
		host.slot(2);
		assertFalse(game.dialogs.dialogOpen());
		data.addScrap(new ExtremeBigNumber(10, 6));
		host.play(10);
		assertEquals(5, data.tutorialProgress);
		host.slot(2);
		assertTrue(game.dialogs.prestigeDialog.isOpen());
		host.back();
		host.play(10);
		assertEquals(6, data.tutorialProgress);
	}
}
