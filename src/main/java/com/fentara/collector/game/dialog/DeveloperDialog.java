/*
 * Draws four stacked two-tone buttons and tracks which one a touch began on. render recomputes the
 * positions, and touchDown and touchUp read them. touchUp tests the release against the same
 * button and then clears all four pressed flags.
 */
package com.fentara.collector.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;
import com.fentara.collector.gui.Dialog;
import com.fentara.collector.gui.Util;

public class DeveloperDialog extends Dialog{
	
	private int pW,pH;
	private int pX,pY1,pY2,pY3,pY4;

	private boolean b1Pressed=false;
	private boolean b2Pressed=false;
	private boolean b3Pressed=false;
	private boolean b4Pressed=false;
	
	Main m;
	public DeveloperDialog(Main game){
		super("Developer Options",52,67);
		m=game;
	}
	
	@Override
	public void render(Main game,SpriteBatch batch){
		super.render(game, batch);
		Color c=batch.getColor(); float r=c.a;c.a=getAnimationAlpha(); batch.setColor(c);
		
		pW=w*60/100; pH=w*17/100;
		
		pX=x+(w/2-pW/2);
		// Button tops are 24% of the width apart and each button is 17% tall, which leaves 7%
		// gaps. With w = 500 the buttons start at y+120, y+240, y+360 and y+480 and are 85 tall.
		pY1=y+w*24/100;
		pY2=y+w*24*2/100;
		pY3=y+w*24*3/100;
		pY4=y+w*24*4/100;
		
		// A pressed button uses shades 1 and 0 and a released one uses 3 and 2; the second fill
		// covers only the lower half, giving the two-tone face.
		int c1;
		int c2;
		if (b1Pressed){
			c1=1;
		} else {
			c1=3;
		}
		
		if (b1Pressed){
			c2=0;
		} else {
			c2=2;
		}
		
		Util.fillRect(batch, m.r.colors,pX, pY1, pW, pH, Util.color_blue, c1);
		Util.fillRect(batch, m.r.colors,pX, pY1+pH/2, pW, pH/2, Util.color_blue, c2);
		// Text size comes from the height, while the boxes are sized from the width.
		Util.drawFont(batch, m.r.font, h*57/1000f, pX, pY1+pH*35/100, pW, "Crazy Storm",Align.center,1f,1f,1f);
		
		if (b2Pressed){
			c1=1;
		} else {
			c1=3;
		}
		
		if (b2Pressed){
			c2=0;
		} else {
			c2=2;
		}
		Util.fillRect(batch, m.r.colors,pX, pY2, pW, pH, Util.color_blue, c1);
		Util.fillRect(batch, m.r.colors,pX, pY2+pH/2, pW, pH/2, Util.color_blue, c2);
		Util.drawFont(batch, m.r.font, h*57/1000f, pX, pY2+pH*35/100, pW, "Merge Barrels",Align.center,1f,1f,1f);
		
		if (b3Pressed){
			c1=1;
		} else {
			c1=3;
		}
		
		if (b3Pressed){
			c2=0;
		} else {
			c2=2;
		}
		Util.fillRect(batch, m.r.colors,pX, pY3, pW, pH, Util.color_blue, c1);
		Util.fillRect(batch, m.r.colors,pX, pY3+pH/2, pW, pH/2, Util.color_blue, c2);
		Util.drawFont(batch, m.r.font, h*57/1000f, pX, pY3+pH*35/100, pW, "...",Align.center,1f,1f,1f);
		
		if (b4Pressed){
			c1=1;
		} else {
			c1=3;
		}
		
		if (b4Pressed){
			c2=0;
		} else {
			c2=2;
		}
		Util.fillRect(batch, m.r.colors,pX, pY4, pW, pH, Util.color_blue, c1);
		Util.fillRect(batch, m.r.colors,pX, pY4+pH/2, pW, pH/2, Util.color_blue, c2);
		Util.drawFont(batch, m.r.font, h*57/1000f, pX, pY4+pH*35/100, pW, "...",Align.center,1f,1f,1f);
		
		
		
		c.a=r;batch.setColor(c);
	}
	
	@Override
	public void touchDown(int X, int Y) {
		super.touchDown(X, Y);
		// The else-if chain sets at most one flag, and because the gaps keep the areas apart, the
		// order of the tests doesn't matter.
		if (X>=pX && X<=pX+pW){
			if (Y>=pY1 && Y<=pY1+pH){
				b1Pressed=true;
			} else if (Y>=pY2 && Y<=pY2+pH){
				b2Pressed=true;
			} else if (Y>=pY3 && Y<=pY3+pH){
				b3Pressed=true;
			} else if (Y>=pY4 && Y<=pY4+pH){
				b4Pressed=true;
			}
		}
	}
	
	@Override
	public void touchUp(int X, int Y) {
		super.touchUp(X, Y);
		if (X>=pX && X<=pX+pW){
			// A release counts only on the same button the press started on.
			if (Y>=pY1 && Y<=pY1+pH && b1Pressed){
			} else if (Y>=pY2 && Y<=pY2+pH && b2Pressed){
			} else if (Y>=pY3 && Y<=pY3+pH && b3Pressed){
			} else if (Y>=pY4 && Y<=pY4+pH && b4Pressed){
			}
		}
		// Cleared after every release, so sliding off a button before letting go cancels it.
		b1Pressed=false;
		b2Pressed=false;
		b3Pressed=false;
		b4Pressed=false;
	}
	
	@Override
	public void touchDragged(int X, int Y) {
		super.touchDragged(X, Y);
	}
}
