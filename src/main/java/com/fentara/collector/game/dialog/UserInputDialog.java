/*
 * Shows a modal text prompt with the on-screen keyboard, used for a username, a team name or a
 * team search, chosen by the id passed to open. open sets the titles, the length limit and the id,
 * shows the keyboard and clears the input. keyTyped builds the input, storing each space as '+',
 * and render shows it with '+' turned back into spaces, an underline and a blinking cursor.
 * Pressing Ok closes the dialog only when the trimmed text meets the minimum length for that id.
 */
package com.fentara.collector.game.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;
import com.fentara.collector.gui.Button;
import com.fentara.collector.gui.Dialog;
import com.fentara.collector.gui.Util;

public class UserInputDialog extends Dialog{
	/**
	 * Ids passed to open to select the validation rule applied in touchUp.
	 */
	public static int INPUT_USERNAME = 0;
	public static int INPUT_TEAM_NAME = 1;
	public static int INPUT_SEARCH_TEAM = 2;
	
	private int fontS;
	private int yFont1;
	private int maxInputLength = 10;
	/**
	 * Width of the rendered input from the last render; keyTyped compares it with maxInputW, so
	 * the width limit lags one frame behind typing.
	 */
	private int inputW = 0; //in pixels
	private int maxInputW = 0; //in pixels
	
	private Button ok;
	private boolean keyBoardVisible = false;
	private Main m;
	
	private StringBuilder input;
	private String title2;
	private int inputId;	
	
	/**
	 * The lookbehind on \G splits the string into one-character strings, which isAllowedCharacter
	 * compares against.
	 */
	private String allowedChars[] = "1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.?()!,".split("(?<=\\G.)");
	
	public UserInputDialog(Main m) {
		super("", 50, 49);
		this.m = m;
		
		ok = new Button();
	}
	
	public void open(String title, String title2, int maxInputLength, int inputId) {
		super.open();
		
		this.title = title;
		this.title2 = title2;
		this.maxInputLength = maxInputLength;
		this.inputId = inputId;
		
		Gdx.input.setOnscreenKeyboardVisible(true);
		keyBoardVisible = true;
		input = new StringBuilder("");
	}
	
	public void render(Main m, SpriteBatch batch) {
		super.render(m, batch);
		
		//Fading the window
		float oldAlpha, newAlpha;
		Color color = batch.getColor(); 
		oldAlpha = color.a;
		newAlpha = getAnimationAlpha();
		color.a = newAlpha; 
		batch.setColor(color);
		
		fontS = w * 70/1000;
		int yFont0 = y + w * 22/100;
		yFont1 = y + w * 32/100;
		Util.drawFont(batch, m.r.font, fontS, x, yFont0, w, title2, Align.center, 0.1f, 0.1f, 0.1f);		
		
		GlyphLayout layout = Util.drawFont(batch, m.r.font, fontS, x, yFont1, w, input.toString().replaceAll("\\+", " "), Align.center, 0.1f, 0.1f, 0.1f);		
		
		//Input Field background
		maxInputW = w*7/10;
		inputW = (int)layout.width;
		int wF = (int)layout.width;
		// The underline matches the width of the typed text, so it has zero width while the input
		// is empty.
		Util.fillRect(batch, m.r.colors, x + w*50/100 - wF/2, yFont1 + fontS*11/10, wF, w * 10/1000, Util.color_gray, 1);
		
		//Input cursor
		if(keyBoardVisible) {
			// The cursor shows while sin(ms/200) is positive, which is about half of each cycle of
			// roughly 1257 ms.
			double shiftTime = System.currentTimeMillis() / 200.0;
			if(Math.sin(shiftTime) > 0)
				Util.fillRect(batch, m.r.colors, (int)(x + w*51/100 + layout.width/2.0f), yFont1 - fontS*6/100, w*8/1000, fontS*9/10, Util.color_gray, 1);				
		}
				
		//OK Button
		int bW = w*45/100;
		int bH = w*17/100;
		int bY = y + h*75/100;		
		
		ok.x = x + w/2 - bW/2;
		ok.y = bY;
		ok.w = bW;
		ok.h = bH;
		
		// The pressed state swaps the shade indices of the two button halves.
		int c1;
		if(ok.isPressed)
			c1 = 0;
		else
			c1 = 2;
		int i = 3;
		if(ok.isPressed)
			i = 1;
		Util.fillRect(batch, m.r.colors, ok.x, ok.y, ok.w, ok.h, Util.color_blue, c1);
		Util.fillRect(batch, m.r.colors, ok.x, ok.y, ok.w, ok.h/2, Util.color_blue, i);	
		Util.drawFont(batch, m.r.font, h*70/1000.0f, ok.x, ok.y + bH*34/100, ok.w, "Ok", Align.center, 1f, 1f, 1f);		
		
		color.a = oldAlpha; 
		batch.setColor(color);
	}
	
	public void touchDown(int X, int Y) {
		super.touchDown(X, Y);
		
		ok.touchDown(X, Y);
		
		// While the keyboard is showing, a tap only dismisses it and does not leave the second
		// close control pressed.
		if(keyBoardVisible)
			close2Pressed = false;
		
		// A tap outside the input field hides the keyboard. A tap inside it shows the keyboard if
		// hidden and hides it if already visible.
		if(X < x + w*2/10 || X > x + w*9/10 || Y < yFont1 - fontS || Y > yFont1 + fontS*5/4 || keyBoardVisible) {
			Gdx.input.setOnscreenKeyboardVisible(false);
			keyBoardVisible = false;
		}else {
			Gdx.input.setOnscreenKeyboardVisible(true);
			keyBoardVisible = true;
		}
	}
	
	public void touchUp(int X, int Y) {
		super.touchUp(X, Y);
		
		if(ok.touchUp(X, Y)) {
			String s = input.toString();
			// Each '+' stands for a typed space, so spaces alone do not count.
			s = s.replace('+', ' ').trim();
			if(inputId == INPUT_USERNAME) {
				if(s.length() >= 3) {
					close();
				}
			}else if(inputId == INPUT_TEAM_NAME) {
				if(s.length() >= 3) {
					close();
				}
			}else if(inputId == INPUT_SEARCH_TEAM) {
				if(s.length() >= 1) {
					close();
				}
			}
		}
	}
	
	public void keyTyped(char character) {
		if(keyBoardVisible) {
			if (character == '\b') {
				//Backspace pressed: makes input smaller
				if (input.length() > 0) {
					input.delete(input.length() - 1, input.length());
				}
			}else if (character == '\n') {
				//Enter pressed: hides the keyboard
				Gdx.input.setOnscreenKeyboardVisible(false);
				keyBoardVisible = false;
			}else if(character != 0 && input.length() < maxInputLength && inputW < maxInputW) {
				//A character has been typed
				String c = ""+character;
				
				// A space is stored as '+', because the space itself is not in allowedChars and
				// would otherwise be dropped.
				if(c.equals(" "))
					input.append("+");
				
				if(isAllowedCharacter(c))
					input.append(c);
				
			}
		}
	}
	
	//Checks if the user should be allowed to enter that character
	private boolean isAllowedCharacter(String c)  {
		// A linear scan over the single-character list, so any string longer than one character is
		// rejected.
		boolean result = false;
		
		for(String s : allowedChars) {
			if(c.equals(s)) {
				result = true;
				break;
			}
		}
		
		return result;
	}
}
