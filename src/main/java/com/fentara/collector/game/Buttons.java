/*
 * Draws the bottom bar of five buttons and walks the player through a tutorial that unlocks them
 * one at a time. The counter main.g.data.tutorialProgress ties the parts together: update advances
 * it when a goal is met, render blacks out locked buttons, render2 dims everything but the button
 * just unlocked, and touchDown forwards presses only to unlocked buttons. Button rectangles are
 * assigned in render and read by the touch handlers. Opening a dialog in touchUp sets a seen flag,
 * which fades the overlay and lets update pass steps 3 and 5.
 */
package com.fentara.collector.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fentara.collector.Main;
import com.fentara.collector.extra.ExtremeBigNumber;
import com.fentara.collector.gui.Button;
import com.fentara.collector.gui.Util;

public class Buttons {
	private Main main;
	private Button more;
	private Button prestige;
	private Button boost;
	private Button barrels;
	private Button upgrades;
	private float overlayAlpha = 0f;
	private int overlayX = 0;
	/**
	 * These flags are held only in this object and are set when the matching dialog is opened from
	 * the bar.
	 */
	private boolean tut1Seen = false;
	private boolean tut2Seen = false;
	private boolean tut3Seen = false;
	private boolean tut4Seen = false;
	public Buttons(Main main) {
		this.main = main;
		more = new Button();
		prestige = new Button();
		boost = new Button();
		barrels = new Button();
		upgrades = new Button();
	}

	public void render(SpriteBatch batch){
		// The bar is 1.2 bar heights tall in integer maths, and the buttons are square; (h*10)/10
		// is just h, so y is the top of the bar.
		int h = (main.g.BAR_HEIGHT * 12) / 10;
		int y = main.getHeight() - (h * 10) / 10;
		int w = h;
		int amount = 5;

		// Each button is centred in one fifth of the width. For example, with width 500 and w 60,
		// x1 = 50-30 = 20 and x2 = 100+50-30 = 120.
		int x1 = (main.getWidth() / amount) / 2 - w / 2;
		int x2 = (main.getWidth() / amount) + (main.getWidth() / amount) / 2 - w / 2;
		int x3 = (main.getWidth() * 2 / amount) + (main.getWidth() / amount) / 2 - w / 2;
		int x4 = (main.getWidth() * 3 / amount) + (main.getWidth() / amount) / 2 - w / 2;
		int x5 = (main.getWidth() * 4 / amount) + (main.getWidth() / amount) / 2 - w / 2;
		more.x = x1;
		more.y = y;
		more.w = w;
		more.h = h;
		prestige.x = x2;
		prestige.y = y;
		prestige.w = w;
		prestige.h = h;
		boost.x = x3;
		boost.y = y;
		boost.w = w;
		boost.h = h;
		// From the left, the slots are more, prestige, boost, upgrades and barrels; render2 uses
		// the same slot numbers.
		barrels.x = x5;
		barrels.y = y;
		barrels.w = w;
		barrels.h = h;
		upgrades.x = x4;
		upgrades.y = y;
		upgrades.w = w;
		upgrades.h = h;
		h = (main.g.BAR_HEIGHT * 12) / 10;
		//shadow
		Util.drawImage(main.r.shadow, batch, 0, main.getHeight()-h - main.g.BAR_HEIGHT / 6,
				main.getWidth(), main.g.BAR_HEIGHT / 6,
				0, 32, 128, 32);
		//Background
		Util.fillRect(batch, main.r.colors, 0, main.getHeight()-h, main.getWidth(), h,
				Util.color_background, Util.brightness_bar);

		// Once set, the black shader stays on for every later draw until it is cleared. Draw order
		// therefore decides the unlocks: barrels at 1, upgrades at 2, boost at 3 and prestige at 5.
		if(main.g.data.tutorialProgress==0){
			batch.setShader(main.r.shadowShader.getBlackShader());
		}
		Util.drawImage(main.r.buttons, batch, barrels.x, barrels.y, barrels.w, barrels.h,
				256*10, 0, 256, 256, 0, 1f * barrels.getScale());
		if(main.g.data.tutorialProgress==1){
			batch.setShader(main.r.shadowShader.getBlackShader());
		}
		Util.drawImage(main.r.buttons, batch, upgrades.x, upgrades.y, upgrades.w, upgrades.h,
				256*11, 0, 256, 256, 0, 1f * upgrades.getScale());
		if(main.g.data.tutorialProgress==2){
			batch.setShader(main.r.shadowShader.getBlackShader());
		}
		Util.drawImage(main.r.buttons, batch, boost.x, boost.y, boost.w, boost.h,
				256*9, 0, 256, 256, 0, 1f * boost.getScale());
		if(main.g.data.tutorialProgress==3||main.g.data.tutorialProgress==4){
			batch.setShader(main.r.shadowShader.getBlackShader());
		}
		Util.drawImage(main.r.buttons, batch, prestige.x, prestige.y, prestige.w, prestige.h,
				256*8, 0, 256, 256, 0, 1f * prestige.getScale());
		// From step 1 on, the shader is cleared before 'more', so that button shows normally. At
		// step 0 'more' is drawn black as well, and the clear below resets the shader.
		if(main.g.data.tutorialProgress<=5&&main.g.data.tutorialProgress>=1){
			batch.setShader(null);
		}
		Util.drawImage(main.r.buttons, batch, more.x, more.y, more.w, more.h,
				256*7, 0, 256, 256, 0, 1f * more.getScale());
		if(main.g.data.tutorialProgress<=3){
			batch.setShader(null);
		}

	}
	public void render2(SpriteBatch batch){
		int h = (main.g.BAR_HEIGHT * 12) / 10;
		int amount = 5;
		// This is a local copy, so the cap below changes only the slot index and not the saved
		// progress.
		long tutorialProgress = main.g.data.tutorialProgress;
		// The highlight shows at steps 1, 2, 3 and 5 until the matching dialog is opened. Step 4
		// unlocks nothing, so the overlay fades.
		if(tutorialProgress ==1&&!tut1Seen||tutorialProgress ==2&&!tut2Seen||tutorialProgress ==3&&!tut3Seen||tutorialProgress ==5&&!tut4Seen) {
			// overlayX = 5 - progress gives slot 4 (barrels), 3 (upgrades) and 2 (boost). The cap
			// maps progress 5 to slot 1 (prestige).
			if (tutorialProgress > 4) {
				tutorialProgress = 4;
			}
			overlayX = (int) (amount - tutorialProgress);
			// Alpha changes by 0.05 per frame. Fading out can stop slightly below zero, and the
			// check below then skips drawing.
			if (overlayAlpha < 0.7f) {
				// Reaching 0.7 takes about 14 frames.
				overlayAlpha += 0.05f;
			}
		}else{
			if(overlayAlpha >0f){
				overlayAlpha -= 0.05f;
			}
		}
		if(overlayAlpha >0f){
		// The alpha is changed on the batch colour and restored after the fills, so later draws
		// are not faded.
		Color c = batch.getColor();
		float old = c.a;
		c.a = overlayAlpha;
		batch.setColor(c);
		Util.fillRect(batch, main.r.colors,
				0, 0,
				main.getWidth(), main.getHeight()-h,
				Util.color_gray, Util.brightness_bar);
		// This fill and the next dim the bar except slot overlayX. This one spans four slots
		// ending at that slot's left edge; the next starts at its right edge. For example, with
		// overlayX 1 and width 500, they cover -300 to 100 and 200 to 600.
		Util.fillRect(batch, main.r.colors,
				main.getWidth()*(overlayX-4)/amount, main.getHeight()-h,
				main.getWidth() * (amount - 1) / amount, h,
				Util.color_gray, Util.brightness_bar);
		Util.fillRect(batch, main.r.colors,
				main.getWidth()*(overlayX+1)/amount, main.getHeight()-h,
				main.getWidth() * (amount - 1) / amount, h,
				Util.color_gray, Util.brightness_bar);

			c.a = old;
			batch.setColor(c);
		}
	}
	public void touchDown(int x, int y){
		// Unlock steps are 1 for barrels and more, 2 for upgrades, 3 for boost and 5 for prestige,
		// matching the shading in render.
		if(main.g.data.tutorialProgress >=1) {
			more.touchDown(x, y);
		}
		if(main.g.data.tutorialProgress >=5) {
			prestige.touchDown(x, y);
		}
		if(main.g.data.tutorialProgress >=3) {
			boost.touchDown(x, y);
		}
		if(main.g.data.tutorialProgress >=2) {
			upgrades.touchDown(x, y);
		}
		if(main.g.data.tutorialProgress >=1) {
			barrels.touchDown(x, y);
		}
	}
	public void touchUp(int x, int y){
		if(more.touchUp(x, y)){
			main.g.dialogs.moreDialog.open();
		}
		if(prestige.touchUp(x, y)){
			main.g.dialogs.prestigeDialog.open();
			// This ends the prestige highlight and lets update move from step 5 to 6.
			tut4Seen = true;
		}
		if(boost.touchUp(x, y)){
			main.g.dialogs.boostDialog.open();
			tut3Seen = true;
		}
		if(upgrades.touchUp(x, y)){
			main.g.dialogs.shopDialog.open();
			tut2Seen = true;
		}
		if(barrels.touchUp(x, y)){
			main.g.dialogs.tonnenDialog.open();
			tut1Seen = true;
		}
	}
	public void touchDragged(int x, int y){
	}
	public void update(long diff){
		// Because of the else-if chain, each call advances at most one step.
		if(main.g.data.tutorialProgress ==0) {
			if (main.g.data.scrap.isBiggerThan(new ExtremeBigNumber(1000))) {
				main.g.data.tutorialProgress =1;
			}
		}else if(main.g.data.tutorialProgress ==1) {
			// Waiting until no dialog is open keeps the upgrades highlight from starting behind an
			// open dialog.
			if (main.g.data.maxSpawnBarrel > 1&&!main.g.dialogs.dialogOpen()) {
				main.g.data.tutorialProgress =2;
			}
		}else if(main.g.data.tutorialProgress ==2) {
			if (main.g.data.totalScrap.isBiggerThan(new ExtremeBigNumber(30000, 0))) {
				main.g.data.tutorialProgress =3;
			}
		}else if(main.g.data.tutorialProgress ==3) {
			// This step ends only once the boost dialog has been opened from the bar.
			if(tut3Seen){
				main.g.data.tutorialProgress =4;
			}
		}else if(main.g.data.tutorialProgress ==4) {
			//10e6
			if (main.g.data.totalScrap.isBiggerThan(new ExtremeBigNumber(10,6))) {
				main.g.data.tutorialProgress =5;
			}
		}else if(main.g.data.tutorialProgress ==5) {
			if(tut4Seen){
				main.g.data.tutorialProgress =6;
			}
		}
	}
}
