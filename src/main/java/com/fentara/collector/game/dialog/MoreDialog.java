/*
 * Menu panel with four stacked buttons: they open the options dialog, show leaderboards, open a
 * community page, or open the app's store page. Render lays out the buttons from the current
 * dialog size and stores their positions. touchDown records which button a press started on, and
 * touchUp fires that button's action only if the release lands on the same button. Every release
 * clears all the pressed flags.
 */
package com.fentara.collector.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;
import com.fentara.collector.gui.Dialog;
import com.fentara.collector.gui.Util;

public class MoreDialog extends Dialog {
	private int buttonWidth;
	private int buttonHeight;
	private int buttonX;
	private int button1Y;
	private int button2Y;
	private int button3Y;
	private int button4Y;
	private boolean b1Pressed = false;
	private boolean b2Pressed = false;
	private boolean b3Pressed = false;
	private boolean b4Pressed = false;
	/**
	 * Kept from construction because touchUp, unlike render, receives no Main parameter.
	 */
	Main main;
	
	public MoreDialog(Main main) {
		super("More", 52, 68);
		this.main = main;
	}
	
	@Override
	public void render(Main main, SpriteBatch b) {
		super.render(main, b);
		Color color = b.getColor();
		float oldAlpha = color.a;
		color.a = getAnimationAlpha();
		b.setColor(color);
		buttonWidth = w*60/100;
		buttonHeight = w*17/100;
		buttonX = x+w/2-buttonWidth/2;
		// Buttons are spaced 24% of w apart and are 17% of w tall, so they never overlap. With w =
		// 500 the rows start at y+120, y+240, y+360 and y+480, each 85 high. Each row multiplies
		// before dividing, so rounding does not build up down the column.
		button1Y = y+w*24/100;
		button2Y = y+w*24*2/100;
		button3Y = y+w*24*3/100;
		button4Y = y+w*24*4/100;
		
		Util.drawButton(main.r, b, buttonX, button1Y, buttonWidth, buttonHeight, 5, 0, b1Pressed);
		Util.drawFont(b, main.r.font, w*68/1000f, buttonX, button1Y+buttonHeight*35/100, buttonWidth, "Options", Align.center, 1f, 1f, 1f);
		
		Util.drawButton(main.r, b, buttonX, button2Y, buttonWidth, buttonHeight, 5, 0, b2Pressed);
		Util.drawFont(b, main.r.font, w*68/1000f, buttonX, button2Y+buttonHeight*35/100, buttonWidth, "Leaderboards", Align.center, 1f, 1f, 1f);
		
		Util.drawButton(main.r, b, buttonX, button3Y, buttonWidth, buttonHeight, 5, 0, b3Pressed);
		Util.drawFont(b, main.r.font, w*68/1000f, buttonX, button3Y+buttonHeight*35/100, buttonWidth, "Reddit", Align.center, 1f, 1f, 1f);
		
		Util.drawButton(main.r, b, buttonX, button4Y, buttonWidth, buttonHeight, 5, 0, b4Pressed);
		Util.drawFont(b, main.r.font, w*68/1000f, buttonX, button4Y+buttonHeight*35/100, buttonWidth, "Rate App!", Align.center, 1f, 1f, 1f);
		
		color.a = oldAlpha;
		b.setColor(color);
	}
	
	@Override 
	public void touchDown (int X, int Y) {
		super.touchDown(X,Y);
		// Only one flag can be set per press, because the checks form an else-if chain over rows
		// that do not overlap.
		if (X >= buttonX && X <= buttonX+buttonWidth) {
			if (Y >= button1Y && Y <= button1Y+buttonHeight) {
				b1Pressed = true;
			}
			else if (Y >= button2Y && Y <= button2Y+buttonHeight) {
				b2Pressed = true;
			}
			else if (Y >= button3Y && Y <= button3Y+buttonHeight) {
				b3Pressed = true;
			}
			else if (Y >= button4Y && Y <= button4Y+buttonHeight) {
				b4Pressed = true;
			}
		}
		
	}
	
	@Override
	public void touchUp(int X, int Y) {
		super.touchUp(X, Y);
		if (X >= buttonX && X <= buttonX+buttonWidth) {
			if (Y >= button1Y && Y <= button1Y+buttonHeight && b1Pressed) {
				main.g.dialogs.optionsDialog.open();
			}
			else if (Y >= button2Y && Y <= button2Y+buttonHeight && b2Pressed) {
				main.updateGooglePlayLeaderboards();
				main.s.showLeaderboard("");
			}
			else if (Y >= button3Y && Y <= button3Y+buttonHeight && b3Pressed) {
				main.s.openRedditPage();
			}
			else if (Y >= button4Y && Y <= button4Y+buttonHeight && b4Pressed) {
				main.s.openGooglePlayPage();
			}
		}
		// Reset after every release, whether or not an action fired, so a later release cannot
		// complete an old press.
		b1Pressed = false;
		b2Pressed = false;
		b3Pressed = false;
		b4Pressed = false;
	}
	
	@Override 
	public void touchDragged (int X, int Y) {
		super.touchDragged(X,Y);
	}
}
