/*
 * Shows the barrel list as a scrolling, clipped column of rows, with one row per unlocked barrel
 * plus a shaded "BUY" row for the next one, and lets the player pay scrap to level up or unlock
 * barrels. render recomputes the row metrics each frame, and the touch handlers and update read
 * those values, so they rely on render having run first. A touch on a row's button records its
 * index in upgradePressed. Release on the same row, or holding it (auto-repeat in update), calls
 * doUpgrade. getCost and getScrap derive prices and yields from shared game data, and Buy Max
 * repeats purchases until none is affordable.
 */
package com.fentara.collector.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;
import com.fentara.collector.extra.ExtremeBigNumber;
import com.fentara.collector.game.Tonne;
import com.fentara.collector.gui.Button;
import com.fentara.collector.gui.Dialog;
import com.fentara.collector.gui.ScrollableContent;
import com.fentara.collector.gui.Util;

public class TonnenDialog extends Dialog {
	private static Main main;
	
	private ScrollableContent scroll;
	private Button buyMax;
	
	private int leisteH2;
	private double upgradeH;
	private int upgradeButtonW;
	private int dS;
	private double dS2;
	
	/**
	 * Fade-in of the newest "BUY" row after an unlock; update raises it by 0.05 per call, so it
	 * goes from 0 to 1 in 20 updates.
	 */
	private float newBarrelAlpha = 1; //From 0 to 1
	
	private int autoUpgrades = 0;
	private int timeSinceLastAutoUpgrade = 0;
	
	/**
	 * Row index under the finger, or -1 when nothing is held; it drives both single upgrades and
	 * hold-to-repeat.
	 */
	private int upgradePressed = -1;
	private boolean scrollUpdate;
	
	public TonnenDialog(Main main) {
		super("Barrels", 52, 85);
		this.main = main;
		
		scroll = new ScrollableContent();
		
		buyMax = new Button();
	}
	
	public void open() {
		super.open();
		scroll.setDragSpeed(0);
	}
	
	public void reset() {
		scroll.reset();
	}
	
	@Override
	public void render(Main main, SpriteBatch batch) {
		super.render(main, batch);
		
		// Row metrics scale with the dialog width; for w=800 this gives leisteH2=50, upgradeH=180
		// and upgradeButtonW=220.
		leisteH2 = w * 50/100/8;
		upgradeH = w * 180/100.0/8.0;
		upgradeButtonW = w * 110 * 2/100/8;
		
		//Fading the window
		float oldAlpha, newAlpha;
		Color color = batch.getColor(); 
		oldAlpha = color.a;
		newAlpha = getAnimationAlpha();
		color.a = newAlpha;
		batch.setColor(color);
		
		int sW = w*9/10;
		int sX = x + w/2 - sW/2;
		int sH = (int)(upgradeH * 9.0/10.0);
		
		int hExtra = h*98/1000;
		
		// The batch is flushed before the scissor is pushed so sprites already queued are not
		// clipped; the clip area excludes the top strip (hExtra) and the bottom of the dialog.
		batch.flush();
		Rectangle scissors = new Rectangle();
		Rectangle clipBounds = new Rectangle(x, y+hExtra, w, h*944/1000-hExtra);
		ScissorStack.calculateScissors(main.camera, batch.getTransformMatrix(), clipBounds, scissors);
		ScissorStack.pushScissors(scissors);
		
		// Converts the scroll position into a pixel offset relative to the dialog width; touchDown
		// and touchUp repeat the same formula so hit rows match drawn rows.
		int scollY = (int)((double)scroll.getScrollPos() * w / ((double)main.getHeight()*maxW/100.0));
		
		// Rows run from 0 up to maxSpawnBarrel, where the last one is the not-yet-bought barrel,
		// but stop early at barrelsCount when every barrel is already unlocked.
		for(int i = 0;i<=main.g.data.maxSpawnBarrel;i++) {
			if(i == main.g.data.barrelsCount) {
				break;
			}
			
			if(i == main.g.data.maxSpawnBarrel) {
				color.a = newAlpha * newBarrelAlpha;
				batch.setColor(color);
			}	
			
			int sY = y + leisteH + leisteH2 + (int)(upgradeH*i) + (int)(upgradeH - sH)/2 + scollY;
			// Skips drawing rows that lie fully outside the clipped area.
			if(sY < y + h*944/1000 && sY + sH > y + hExtra) {
				
				Util.drawButton(main.r, batch, sX, sY, sW, sH, 2, 1);
				
				//Barrel icon
				Util.drawButton(main.r, batch, sX - sH * 5/100, sY, sH, sH, 3, 1, 0.8f, false);	
				
				if(i == main.g.data.maxSpawnBarrel)
					batch.setShader(main.r.shadowShader.getBlackShader());
				
				int sS2 = Tonne.tonneSourceS; 
				// Picks the sprite sheet cell: column (i+1)%10 and row (i+1)/10, each 288 pixels
				// tall; for i=9 this is column 0, row 1.
				int sX2 = ((i+1)%10) * sS2;
				int sY2 = ((i+1)/10) * 288;				
				Util.drawImage(main.r.tonnen, batch, x + w*43/1000 - sH*65/1000, y + scollY + leisteH + leisteH2 + (int)(upgradeH*i) - sH*7/100, 
											(int)upgradeH, (int)upgradeH + (int)(upgradeH)/8, sX2, sY2, sS2, 288, 0, 0.53f);
				
				if(i == main.g.data.maxSpawnBarrel) {
					batch.setShader(null);
					Util.drawFont(batch, main.r.font, (int)upgradeH*21/100.0f, 
							x + w*43/1000 - sH*65/1000, y + scollY + leisteH + leisteH2 + (int)(upgradeH*i) + sH*46/100, (int)upgradeH, "?");
				}
				
				String text = "UPGRADE";
				if(i == main.g.data.maxSpawnBarrel)
					text = "BUY";
				Util.drawFont(batch, main.r.font, (int)upgradeH*18/100.0f, 
						x + (int)upgradeH*106/100, y + scollY + leisteH + leisteH2 + (int)(upgradeH*i) + (int)upgradeH*20/100, w, text, Align.left, 0.1f, 0.1f, 0.1f);
				Util.drawFont(batch, main.r.font, (int)upgradeH*16/100.0f, 
						x + (int)upgradeH*106/100, y + scollY + leisteH + leisteH2 + (int)(upgradeH*i) + (int)upgradeH*52/100, w, "+ " + getScrap(i), Align.left, 0.3f, 0.3f, 0.3f);			

				
				// Unaffordable costs draw the button in a different style, and the matching text
				// below is tinted toward red (green and blue at 0.45).
				if(getCost(i).isBiggerThan(main.g.data.scrap)) {
					Util.drawButton(main.r, batch, x + w*93/100 - upgradeButtonW, sY + sH*16/100, upgradeButtonW, sH - sH*32/100, 5, 1);
				}else {
					Util.drawButton(main.r, batch, x + w*93/100 - upgradeButtonW, sY + sH*16/100, upgradeButtonW, sH - sH*32/100, 3, 0, upgradePressed == i);
				}	
				
				float c1 = 1;
				float c2 = 1;
				if(getCost(i).isBiggerThan(main.g.data.scrap)) {
					c1 = 1;
					c2 = 0.45f;
				}
				GlyphLayout layout = Util.drawFont(batch, main.r.font, (int)upgradeH*17/100.0f, x + w*94/100 - upgradeButtonW, y + scollY + leisteH + leisteH2 + (int)(upgradeH*i) + (int)upgradeH*43/100, upgradeButtonW, "  " + getCost(i).toString(), Align.center, c1, c2, c2);
			
				Util.drawImage(main.r.icons, batch, x + w*93/100 - upgradeButtonW*62/100 - (int)(layout.width/2.0f), y + scollY + leisteH + leisteH2 + (int)(upgradeH*i) + (int)upgradeH*35/100, (int)upgradeH*30/100, (int)upgradeH*30/100, 0, 256, 256, 256);
			}
		}
		
		batch.flush();
		ScissorStack.popScissors();
		
		if(main.g.data.prestige.getStars() > 0) {			
			buyMax.w = w*40/100;
			buyMax.h = w*13/100;
			buyMax.y = y + h - buyMax.h*19/10;
			buyMax.x = x + w/2 - buyMax.w/2;
			Util.drawButton(main.r, batch, buyMax.x, buyMax.y, buyMax.w, buyMax.h, 5, 0, 1f, buyMax.isPressed || !buyMaxIsPossible(), getAnimationAlpha());
			Util.drawFont(batch, main.r.font, h*35/1000.0f, buyMax.x, buyMax.y + buyMax.h*35/100, buyMax.w, "Buy Max", Align.center, 1f, 1f, 1f);
		}
		
		// After Buy Max, the scroll limit is reset once on the next frame.
		if(scrollUpdate) {
			scroll.setMaxScrollPos(w*5/100);
			scrollUpdate = false;
		}
		
		// Restores the batch alpha so later drawing is not faded by this dialog.
		color.a = oldAlpha;
		batch.setColor(color);
	}
	
	/**
	 * Starts from the highest purchasable row, min(maxSpawnBarrel, barrelsCount-1), and returns
	 * true as soon as any row's cost does not exceed the current scrap.
	 */
	private boolean buyMaxIsPossible() {
		for(int i = (int)Math.min(main.g.data.maxSpawnBarrel, main.g.data.barrelsCount-1L);i >= 0;i--) {
			if(!getCost(i).isBiggerThan(main.g.data.scrap)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Each pass walks rows from highest to lowest and buys every affordable one once; passes
	 * repeat while buyMaxIsPossible still finds an affordable row. The upper bound is recomputed
	 * per pass, so a barrel unlocked in one pass is included in the next.
	 */
	private void doBuyMaxUpgrades() {
		while(buyMaxIsPossible()) {
			for(int i = (int)Math.min(main.g.data.maxSpawnBarrel, main.g.data.barrelsCount-1L);i >= 0;i--) {			
				if(!getCost(i).isBiggerThan(main.g.data.scrap)) {
					if(main.g.data.scrap.subtract(getCost(i))) {
						if(i < main.g.data.maxSpawnBarrel)
							main.g.data.barrelLevel[i].add(1L);
						else {
							main.g.data.maxSpawnBarrel++;
							newBarrelAlpha = 0;
						}
						main.g.data.upgrade();
					}
				}
			}
		}
	}
	
	public void touchDown(int X, int Y) {
		super.touchDown(X, Y);
		
		// A touch on Buy Max is not forwarded to the scroll area or the row buttons.
		if(!buyMax.touchDown(X, Y)) {
			if(!close2Pressed
					&& !close.isPressed
					&& getAnimationValue() == 1)
				scroll.touchDown(Y);
			
			//Checkin if user really has pressed a levelBar
			if(Y >= y + leisteH + leisteH2 && Y <= y + h*93/100 &&
			X >= x + w*94/100 - upgradeButtonW && X <= x + w*94/100) {
				// Row index = (Y minus scroll offset minus header heights) / upgradeH; with
				// upgradeH=180, a point 400 pixels below the first row's top gives row 2.
				upgradePressed = (int)((Y - (int)((double)scroll.getScrollPos() * w / ((double)main.getHeight()*maxW/100.0)) - y - leisteH - leisteH2)/upgradeH);
			}
		}
	}
	
	public void touchUp(int X, int Y) {
		super.touchUp(X, Y);
		
		if(buyMax.touchUp(X, Y)) {
			doBuyMaxUpgrades();
			scrollUpdate = true;
		}
		
		if(Y >= y + leisteH + leisteH2 &&
				X >= x + w*94/100 - upgradeButtonW && X <= x + w*94/100) {
				int i = Y - (int)((double)scroll.getScrollPos() * w / ((double)main.getHeight()*maxW/100.0));
				// Upgrades only when the release lands in the same row as the press, so dragging
				// to another row cancels it.
				if(upgradePressed == (int)((i - y - leisteH - leisteH2)/upgradeH)) {
					doUpgrade();
				}
			}
		
		// Any release ends hold-to-repeat and clears the pressed row.
		autoUpgrades = 0;
		timeSinceLastAutoUpgrade = 0;
		upgradePressed = -1;
		scroll.touchUp();
	}
	
	public void touchDragged(int X, int Y) {
		super.touchDragged(X, Y);
		
		if(!close2Pressed
				&& !close.isPressed
				&& getAnimationValue() == 1)
			scroll.drag(Y);
	}
	
	public void update(long deltaTime) {
		super.update(deltaTime);
		
		//Auto upgrades
		if(upgradePressed != -1) {
			timeSinceLastAutoUpgrade += deltaTime;
			// Hold-to-repeat: the first repeat comes after 600 accumulated deltaTime, the next
			// ones every 100, and after more than 7 repeats every 50.
			if((autoUpgrades == 0 && timeSinceLastAutoUpgrade >= 600) || (autoUpgrades > 0 && timeSinceLastAutoUpgrade >= 100)
					|| (autoUpgrades > 7 && timeSinceLastAutoUpgrade >= 50)) {
				autoUpgrades ++;
				timeSinceLastAutoUpgrade = 0;
				
				doUpgrade();								
			}
		}
		
		// Content height is one row per unlocked barrel plus the "BUY" row, with extra room for
		// the Buy Max button when stars exist.
		int maxY = (int)((main.g.data.maxSpawnBarrel+1)*upgradeH);
		if(getAnimationValue() == 1) {
			if(main.g.data.prestige.getStars() > 0)
				scroll.update(maxY + w*10/100, h*80/100);
			else
				scroll.update(maxY, h*80/100);
		}
		
		if(newBarrelAlpha < 1) {
			newBarrelAlpha += 0.05f;
			if(newBarrelAlpha > 1)
				newBarrelAlpha = 1;
		}
	}
	
	private void doUpgrade() {
		// Requires an existing row at or below maxSpawnBarrel, and proceeds only when subtracting
		// the cost from scrap reports success. Lower rows gain a level, while the last row unlocks
		// a new barrel and restarts its fade-in.
		if(upgradePressed < main.g.data.barrelsCount && upgradePressed <= main.g.data.maxSpawnBarrel && 
				main.g.data.scrap.subtract(getCost(upgradePressed))) {
			if(upgradePressed < main.g.data.maxSpawnBarrel)
				main.g.data.barrelLevel[upgradePressed].add(1L);
			else {
				main.g.data.maxSpawnBarrel++;
				newBarrelAlpha = 0;
			}
			main.g.data.upgrade();
		}
	}
	
	//Scrap a barrel gives at its current level
	public static ExtremeBigNumber getScrap(int id) {
		//10*5^x
		ExtremeBigNumber result = new ExtremeBigNumber(5L);
		// Yield = 10 * 5^id * 5^floor((id-60)^1.5) * 4^level, then scaled by (boost+100)/100, the
		// extra boost and the star boost; for id=2 at level 1 with no boosts that is 10*25*4 =
		// 1000.
		result.pow(id);
		result.multiply(10L);
		
		//Harder to upgrade... when you reach barrel 60
		ExtremeBigNumber extraMultiplier = new ExtremeBigNumber(5L);
		// Below id 60 the exponent is 0; for id=64 it is 4^1.5 = 8, so the yield grows by 5^8.
		double powValue = Math.pow(Math.max(0, id-60), 1.5);
		extraMultiplier.pow((long)powValue);
		result.multiply(extraMultiplier);
		
		//4^level (upgraded barrels give more scrap)
		ExtremeBigNumber multiplier3 = new ExtremeBigNumber(4L);
		multiplier3.pow(main.g.data.barrelLevel[id].value());
		result.multiply(multiplier3);
		
		//Boost boosts
		result.multiply(main.g.data.getBoost() + 100L);
		result.divide(100L);
		
		//Extra boost and star boost
		result.multiply(main.g.data.getBoostExtra());
		result.multiply(main.g.data.prestige.getStarBoost());
		
		return result;
	}
	
	//Cost of buying or upgrading a barrel
	private ExtremeBigNumber getCost(int id) {
		if(id >= main.g.data.barrelLevel.length) { //Out of range
			return new ExtremeBigNumber(1L, 10000000L);
		}else if(main.g.data.maxSpawnBarrel == 1 && id == 1) { //barrel 1 is bought for a flat 3000
			return new ExtremeBigNumber(3000L);
		}else {
			//500*6^x
			ExtremeBigNumber result = new ExtremeBigNumber(6L);
			result.pow(id);
			result.multiply(500L);
			
			//Harder to upgrade... when you reach barrel 60
			ExtremeBigNumber extraMultiplier = new ExtremeBigNumber(8L);
			double powValue = Math.pow(Math.max(0, id-60), 1.5);
			extraMultiplier.pow((long)powValue);
			
			result.multiply(extraMultiplier);
			
			//5^level
			ExtremeBigNumber multiplier2 = new ExtremeBigNumber(5L);
			multiplier2.pow(main.g.data.barrelLevel[id].value());
			result.multiply(multiplier2);
			
			double growingPow2 = 1.15;
			ExtremeBigNumber extraMultiplier2 = new ExtremeBigNumber(10L);
			// At level 14 the inner value is floor(4/2) = 2, and 2^1.15 ≈ 2.22 truncates to 2,
			// giving a factor of 100; levels up to 11 add nothing.
			extraMultiplier2.pow((long)Math.pow(Math.floor(Math.max(0L, main.g.data.barrelLevel[id].value()-10L)/2.0), growingPow2));
			result.multiply(extraMultiplier2);
					
			//Upgrading an already unlocked barrel costs 20x more than buying it
			if(id < main.g.data.maxSpawnBarrel)
				result.multiply(20L);
			
			//Cheaper barrels upgrade: -2.5% per level
			result.multiply(1000L-main.g.data.u.getCheaperBarrelsLevel()*25L);
			result.divide(1000L);
			
			return result;
		}
	}
}
