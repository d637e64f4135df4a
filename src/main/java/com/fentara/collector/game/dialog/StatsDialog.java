/*
 * Shows a stats panel with "Achievements!" and "Leaderboards" buttons, built the same way as the
 * other button dialogs. render stores the button positions and sizes that touchDown and touchUp
 * use for hit tests. Releasing over the same button that was pressed opens achievements, or
 * updates and then shows leaderboards, through m. Every release resets all press flags.
 */
package com.fentara.collector.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;
import com.fentara.collector.gui.Dialog;
import com.fentara.collector.gui.Util;

public class StatsDialog extends Dialog{

	Main m;
	private int pH;
	private int pW;
	private int pX;
	private int pY1;
	private int pY2;
	private int pY3;
	
	private boolean b1Pressed = false;
	private boolean b2Pressed = false;
	private boolean b3Pressed = false;

	public StatsDialog(Main m) {
		super("Stats", 52, 40);
		
		this.m = m;
	}
	
	public void render(Main m,SpriteBatch b) {
		super.render(m, b);

		Color color = b.getColor();
		float oldAlpha = color.a;
		color.a = this.getAnimationAlpha();
		b.setColor(color);

		// Geometry scales with width, for example w=400 gives 240 by 68 buttons at y+96 and y+192.
		pW = w * 60/100;
		pH = w * 17/100;
		pX = x + w/2 - pW/2;
		pY1 = y + w * 24/100;
		pY2 = y + w * 24*2/100;
		pY3 = y + w * 24*3/100;
		
		// A pressed button uses shade indices 1/0 instead of 3/2, with the second fill tinting the
		// lower half.
		int c1 = b1Pressed ? 1 : 3;
		int c2 = b1Pressed ? 0 : 2;
		
		Util.fillRect(b,m.r.colors,pX,pY1,pW,pH,Util.color_blue, c1);
		Util.fillRect(b,m.r.colors,pX,pY1 + pH/2,pW,pH/2,Util.color_blue, c2);
		Util.drawFont(b,m.r.font,w*70/1000f,pX,pY1 + pH*35/100,pW,"Achievements!",Align.center, 1f,1f,1f);
		
		c1 = b2Pressed ? 1 : 3;
		c2 = b2Pressed ? 0 : 2;
		
		Util.fillRect(b,m.r.colors,pX,pY2,pW,pH,Util.color_blue, c1);
		Util.fillRect(b,m.r.colors,pX,pY2 + pH/2,pW,pH/2,Util.color_blue, c2);
		Util.drawFont(b,m.r.font,w*70/1000f,pX,pY2 + pH*35/100,pW,"Leaderboards",Align.center, 1f,1f,1f);
		
		color.a = oldAlpha;
		b.setColor(color);
	}

	@Override
	public void touchDown(int X, int Y) {

		super.touchDown(X, Y);
		
		if(X >= pX && X <= pX + pW){
			if(Y >= pY1 && Y <= pY1 + pH) b1Pressed = true;
			else if(Y >= pY2 && Y <= pY2 + pH) b2Pressed = true;
			else if(Y >= pY3 && Y <= pY3 + pH) b3Pressed = true;
		}
	}

	@Override
	public void touchUp(int X, int Y) {
		super.touchUp(X, Y);

		if(X >= pX && X <= pX + pW){
			// The action needs the matching press flag from touchDown, so a release alone does
			// nothing.
			if(Y >= pY1 && Y <= pY1 + pH && b1Pressed){
				this.m.s.showAchievements();
			}
			else if(Y >= pY2 && Y <= pY2 + pH && b2Pressed){
				// Leaderboard data is updated before the leaderboard screen is shown.
				this.m.updateGooglePlayLeaderboards();
				this.m.s.showLeaderboard("");
			}
			else if(Y >= pY3 && Y <= pY3 + pH && b3Pressed){
				 
			}
		}
		
		if(X >= x && X <= x + w){
			if(Y >= y && Y < y + leisteH){
				
			}
		}
		
		// All flags reset on release so the next tap starts from an unpressed state.
		b1Pressed = false;
		b2Pressed = false;
		b3Pressed = false;
		
	}

	@Override
	public void touchDragged(int X, int Y) {
		
		super.touchDragged(X, Y);
		
	}

}
