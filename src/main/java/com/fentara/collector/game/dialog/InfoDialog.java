/*
 * Shows one info panel in one of several modes: a level-progress hint, a time-warp or daily-gift
 * reward, or free text. Each open method calls the base open, sets the title, and stores its
 * content and its mode in typ, which render switches on. Render also recomputes the Ok button
 * rectangle on every frame, and the touch handlers test against that rectangle. A press on the
 * button therefore only registers after the dialog has been drawn in its current mode. The Ok
 * button closes the dialog when both the press and the release land on it.
 */
package com.fentara.collector.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;
import com.fentara.collector.game.Data;
import com.fentara.collector.gui.Dialog;
import com.fentara.collector.gui.Util;

public class InfoDialog extends Dialog {
	/**
	 * Barrels still needed to level up; only level mode uses it.
	 */
	private long number = 0;
	private boolean okPressed;
	private String value;
	private int buttonHeight;
	private int buttonWidth;
	private int buttonX;
	private int buttonY;
	private int typ = 0; //0=LevelUpText  1=TimeWarp  2=DailyGift  -1=Text
	
	public InfoDialog() {
		super("", 52, 42);
	}
	
	public void openLevelInfo(Data data) {
		super.open();
		setTitle("Level " + data.level);
		// Barrels still needed, e.g. 500 required with 480 collected gives 20. Once the collected
		// amount reaches or passes the requirement, the result is clamped to 1, so the text never
		// shows zero or a negative count.
		number = data.getRequiredXP(data.level.value())-data.levelXP.value();
		if (number < 1) number = 1;
		typ = 0;
		// Level mode draws no button, so the rectangle left from an earlier mode is shrunk to a
		// single point and can no longer catch presses.
		buttonWidth = buttonHeight = 0;
	}
	
	public void openWarp(String value) {
		super.open();
		this.value = value;
		setTitle("Time Warp");
		typ = 1;
	}
	
	public void openDailyGift(String value) {
		super.open();
		this.value = value;
		setTitle("Daily Gift");
		typ = 2;
	}
	
	public void openText(String title, String text) {
		super.open();
		setTitle(title);
		this.value = text;
		typ = -1;
	}
	
	@Override
	public void render(Main main, SpriteBatch b) {
		super.render(main, b);
		// The batch colour is changed in place so the content fades with the dialog's animation
		// alpha; the original alpha is restored at the end so later draws are unaffected.
		Color color = b.getColor();
		float oldAlpha = color.a;
		color.a = getAnimationAlpha();
		b.setColor(color);
		if (typ == 0) {
			int imageS = w*25/100;
			Util.drawImage(main.r.icons, b, x+w/2-imageS/2, y+h*26/100, imageS, imageS, 0, 0, 256, 256);
			Util.drawFont(b, main.r.font, leisteH * 45 / 100f, x, y+h*65/100, w, "Collect " + Util.format(number) + " more", Align.center, 0.1f, 0.1f, 0.1f);
			// Singular wording is used only for exactly one barrel.
			if (number == 1) {
				Util.drawFont(b, main.r.font, leisteH * 45 / 100f, x, y+h*74/100, w, "Barrel to level up!", Align.center, 0.1f, 0.1f, 0.1f);
			}
			else {
				Util.drawFont(b, main.r.font, leisteH * 45 / 100f, x, y+h*74/100, w, "Barrels  to level up!", Align.center, 0.1f, 0.1f, 0.1f);
			}
		}
		else if (typ == 1) {
			Util.drawFont(b, main.r.font, leisteH * 45 / 100f, x, y+h*29/100, w, "You got:", Align.center, 0.1f, 0.1f, 0.1f);
			GlyphLayout layout = Util.drawFont(b, main.r.font, leisteH * 55 / 100f, x, y+h*45/100, w, value, Align.center, 0.1f, 0.1f, 0.1f);
			// The value text is centred on the dialog, so starting at 43% of w and shifting left
			// by half the text width puts the icon beside the text's left edge. This source region
			// differs from the gift branch only in its x offset.
			Util.drawImage(main.r.icons, b, x+w*43/100-(int)(layout.width/2), y+h*44/100, h*85/1000, h*85/1000, 0, 256, 256, 256);
			this.buttonWidth = w*37/100;
			this.buttonHeight = w*15/100;
			this.buttonY = y+h*65/100;
			this.buttonX = x+w/2-this.buttonWidth/2;
			Util.drawButton(main.r, b, this.buttonX, this.buttonY, this.buttonWidth, this.buttonHeight, 5, 0, okPressed);
			Util.drawFont(b, main.r.font, h * 65 / 1000f, this.buttonX, this.buttonY+this.buttonHeight*36/100, this.buttonWidth, "Ok", Align.center, 1f, 1f, 1f);
		}
		else if (typ == -1) {
			// Free text wraps within 90% of the width, with a 5% margin on each side, unlike the
			// single lines drawn by the other modes.
			Util.setTextSize(main.r.font, w*5/100f);
			main.r.font.setColor(0.1f, 0.1f, 0.1f, b.getColor().a);
			main.r.font.draw(b, value, x+w*5/100f, y+h*30/100f, w*90/100f, Align.center, true);
			this.buttonWidth = w*37/100;
			this.buttonHeight = w*15/100;
			this.buttonY = y+h*65/100;
			this.buttonX = x+w/2-this.buttonWidth/2;
			Util.drawButton(main.r, b, this.buttonX, this.buttonY, this.buttonWidth, this.buttonHeight, 5, 0, okPressed);
			Util.drawFont(b, main.r.font, h * 65 / 1000f, this.buttonX, this.buttonY+this.buttonHeight*36/100, this.buttonWidth, "Ok", Align.center, 1f, 1f, 1f);
		}
		else {
			Util.drawFont(b, main.r.font, leisteH * 45 / 100f, x, y+h*29/100, w, "You got:", Align.center, 0.1f, 0.1f, 0.1f);
			GlyphLayout layout = Util.drawFont(b, main.r.font, leisteH * 55 / 100f, x, y+h*45/100, w, value, Align.center, 0.1f, 0.1f, 0.1f);
			Util.drawImage(main.r.icons, b, x+w*43/100-(int)(layout.width/2), y+h*44/100, h*85/1000, h*85/1000, 256, 256, 256, 256);
			this.buttonWidth = w*37/100;
			this.buttonHeight = w*15/100;
			this.buttonY = y+h*65/100;
			this.buttonX = x+w/2-this.buttonWidth/2;
			Util.drawButton(main.r, b, this.buttonX, this.buttonY, this.buttonWidth, this.buttonHeight, 5, 0, okPressed);
			Util.drawFont(b, main.r.font, h * 65 / 1000f, this.buttonX, this.buttonY+this.buttonHeight*36/100, this.buttonWidth, "Ok", Align.center, 1f, 1f, 1f);
		}
		
		color.a = oldAlpha;
		b.setColor(color);
	}
	
	@Override 
	public void touchDown (int X, int Y) {
		super.touchDown(X,Y);
		if (X >= buttonX && X <= buttonX+buttonWidth && Y >= buttonY && Y <= buttonY+buttonHeight) {
			okPressed = true;
		}
	}
	
	@Override
	public void touchUp(int X, int Y) {
		super.touchUp(X, Y);
		// Closing needs the press to have started on the button (okPressed) and the release to end
		// on it. The flag is cleared on every release, so a release elsewhere cancels the press.
		if (X >= buttonX && X <= buttonX+buttonWidth && Y >= buttonY && Y <= buttonY+buttonHeight && okPressed) {
			close();
		}
		okPressed = false;
	}
}
