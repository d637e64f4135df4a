/*
 * Owns one instance of each game dialog, builds them all in the constructor, and fans the frame
 * loop and input out over a single fixed array. Render and update walk the array forward, so later
 * entries draw over earlier ones. Touch events and back presses walk it backward, so only the
 * topmost open dialog receives them. Any dialog that should draw or take input must be listed in
 * that array as well as in its public field.
 */
package com.fentara.collector.game.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fentara.collector.Main;
import com.fentara.collector.ads.AdEventDialog;
import com.fentara.collector.gui.Dialog;

public class Dialogs {
	private Main main;
	public TonnenDialog tonnenDialog;
	public PrestigeDialog prestigeDialog;
	public ShopDialog shopDialog;
	public MoreDialog moreDialog;
	public SocialDialog socialDialog;
	public StatsDialog statsDialog;
	public OptionsDialog optionsDialog;
	public BoostDialog boostDialog;
	public RestartGameDialog restartGameDialog;
	public InfoDialog infoDialog;
	public ScrapyardInfoDialog scrapyardInfoDialog;
	public OfflineProductionDialog offlineProduction;
	public UserInputDialog userInputDialog;
	public AdEventDialog adEventDialog;
	public DeveloperDialog developerDialog;
	private Dialog[] dialogs;
	
	public Dialogs(Main main) {
		this.main = main;
		tonnenDialog = new TonnenDialog(main);
		prestigeDialog = new PrestigeDialog(main);
		shopDialog = new ShopDialog(main);
		moreDialog = new MoreDialog(main);
		socialDialog = new SocialDialog(main);
		statsDialog = new StatsDialog(main);
		optionsDialog = new OptionsDialog(main);
		boostDialog = new BoostDialog(main);
		restartGameDialog = new RestartGameDialog(main);
		infoDialog = new InfoDialog();
		scrapyardInfoDialog = new ScrapyardInfoDialog();
		offlineProduction = new OfflineProductionDialog(main);
		userInputDialog = new UserInputDialog(main);
		adEventDialog = new AdEventDialog(main);
		developerDialog = new DeveloperDialog(main);
		// Array order is the stacking order: entries near the end, such as adEventDialog and
		// offlineProduction, draw last and are the first candidates for touch and back input.
		dialogs = new Dialog[]{prestigeDialog, tonnenDialog, shopDialog, moreDialog, restartGameDialog, boostDialog, infoDialog, statsDialog, socialDialog, optionsDialog, developerDialog, scrapyardInfoDialog, userInputDialog, adEventDialog, offlineProduction};
	}
	
	public void render(SpriteBatch b) {
		for (Dialog d : dialogs) {
			if (d.isVisible()) {
				d.render(main, b);
			}
		}
	}
	
	public void update(long deltaTime) {
		for (Dialog d : dialogs) {
			// updateAlways lets a hidden dialog keep ticking while it is not shown.
			if (d.isVisible() || d.updateAlways()) {
				d.update(deltaTime);
			}
		}
	}
	
	public void touchDown(int x, int y) {
		// Stops at the first open dialog from the top, so a touch never reaches a dialog lying
		// underneath another open one.
		for (int i = dialogs.length-1; i >= 0; i--) {
			Dialog d = dialogs[i];
			if (d.isOpen()) {
				d.touchDown(x, y);
				break;
			}
		}
	}
	
	public void touchUp(int x, int y) {
		for (int i = dialogs.length-1; i >= 0; i--) {
			Dialog d = dialogs[i];
			if (d.isOpen()) {
				d.touchUp(x, y);
				break;
			}
		}
	}
	
	public void touchDragged(int x, int y) {
		for (int i = dialogs.length-1; i >= 0; i--) {
			Dialog d = dialogs[i];
			if (d.isOpen()) {
				d.touchDragged(x, y);
				break;
			}
		}
	}
	
	public boolean dialogOpen() {
		for (Dialog d : dialogs) {
			if (d.isOpen()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Closes only the topmost open dialog per press and returns false when none is open, so the
	 * caller can apply its own back handling.
	 */
	public boolean onBackPressed() {
		for (int i = dialogs.length-1; i >= 0; i--) {
			Dialog d = dialogs[i];
			if (d.isOpen()) {
				d.close();
				return true;
			}
		}
		return false;
	}
}
