/*
 * Draws a two-tab upgrade shop, with scrap-priced upgrades on tab 0 and magnet-priced upgrades on
 * tab 1; each tab lists one row per entry of m.g.data.u.level[tab], clipped to a scissor region
 * and shifted by that tab's ScrollableContent. render derives the layout sizes from the dialog
 * width and stores them in fields, which touchDown and touchUp then reuse, so hit tests depend on
 * a prior render. A press records a tab or row index, and touchUp acts only if the release maps to
 * the same index. While an upgrade button is held, update keeps calling doUpgrade.
 */
package com.fentara.collector.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;
import com.fentara.collector.gui.Dialog;
import com.fentara.collector.gui.ScrollableContent;
import com.fentara.collector.gui.Texte;
import com.fentara.collector.gui.Util;

public class ShopDialog extends Dialog{

	/**
	 * Tab bar height; render sets it and then enlarges it by 60%, so touch handlers see the
	 * enlarged value.
	 */
	private int leisteH2;
	private int upgradeButtonW;
	private int upgradeH;
	
	private int selectedTab = 0;
	private int selectedTabPressed = -1;
	
	private final int TAB_SCRAP = 0;
	private final int TAB_MAGNETS = 1;
	
	private int upgradePressed = -1;
	private int autoUpgrades = 0;
	private int timeSinceLastAutoUpgrade = 0;
	
	private final int anzahlTabs = 2;
	
	/**
	 * One scroll state per tab, indexed by TAB_SCRAP and TAB_MAGNETS, so each tab keeps its own
	 * scroll position.
	 */
	private ScrollableContent[] scroll;
	
	private Main m;
	
	public ShopDialog(Main m) {
		super("Upgrades",52, 85);
		
		scroll = new ScrollableContent[anzahlTabs];
		scroll[TAB_SCRAP] = new ScrollableContent();
		scroll[TAB_MAGNETS] = new ScrollableContent();
		
		this.m = m;
	}
	
	@Override
	public void render(Main m,SpriteBatch b){
		
		super.render(m,b);
		
		// Clamps a tab index beyond the tab count before it is used to index scroll and the level
		// arrays.
		if(selectedTab >= anzahlTabs) selectedTab = TAB_MAGNETS;
		
		// Sizes scale with width, for example w=400 gives leisteH2=55, upgradeH=90 and
		// upgradeButtonW=110.
		leisteH2 = w * 110/100 / 8;
		upgradeH = w * 180/100 / 8;
		upgradeButtonW = (w * 110 * 2/100/ 8 );

		Color color = b.getColor();
		float oldAlpha = color.a;
		// Fades all shop content with the dialog's open/close animation; the previous alpha is
		// restored at the end of render.
		color.a = this.getAnimationAlpha();
		b.setColor(color);
		
			int bW = w * 44/100;
			int bX1 = x + w/2 - bW * 103/100;
			int bX2 = x + w/2 + bW * 3/100;
			
		// tab buttons
		Util.drawButton(m.r,b,bX1,y + leisteH2*135/100,bW,leisteH2,(selectedTab==TAB_SCRAP) ? 0 : 1, 1,(selectedTabPressed==TAB_SCRAP));
		Util.drawButton(m.r,b,bX2,y + leisteH2*135/100,bW,leisteH2,(selectedTab==TAB_MAGNETS) ? 0 : 1, 1,(selectedTabPressed==TAB_MAGNETS));

		int imageS = leisteH2;
		int imageY = y + leisteH2*135/100;
		
		Util.drawImage(m.r.icons,b,bW/2+bX1-imageS/2,imageY,imageS,imageS,0,256,256,256,0,0.85f);
		Util.drawImage(m.r.icons,b,bW/2+bX2-imageS/2,imageY,imageS,imageS,256,256,256,256,0,0.85f);
		
		// The enlarged height, for example 55+33=88, is the row offset used below and by
		// touchDown/touchUp.
		leisteH2 += leisteH2*60/100;
		// upgrade entries
		final int containerW = w * 9/10;
		final int containerX = x + w/2 - containerW/2;
		
		// Rewritten every frame so the magnet upgrade at index 4 shows the current offline limit;
		// seconds are converted to milliseconds for getTimeInUnits.
		Texte.upgrades_text2[TAB_MAGNETS][4] = "(Max offline time: "+Util.getTimeInUnits(m.g.dialogs.offlineProduction.getMaxOfflineTimeInS()*1000L)+")";
		
		final int containerH = upgradeH * 9/10;
		
		// Flushes before pushing scissors so the header and tabs already batched are not clipped.
		b.flush();
		int leisteTextYg = h*21/100;
		Rectangle scissors = new Rectangle();
		Rectangle clipBounds = new Rectangle(x, y + leisteTextYg, w, (h * 944/1000) - leisteTextYg);
		ScissorStack.calculateScissors(m.camera, b.getTransformMatrix(), clipBounds, scissors);
		ScissorStack.pushScissors(scissors);
		// Converts the scroll position into dialog pixels by scaling with w over the screen height
		// times maxW percent; touchDown and touchUp repeat this formula so taps line up with drawn
		// rows.
		int scollY = (int)(scroll[selectedTab].getScrollPos() * w / (m.getHeight() * maxW/100f) );
		for(int i=0;i<m.g.data.u.level[selectedTab].length;i++){
			
			// Rows stack at upgradeH intervals, and the 90% container is centred within its slot,
			// for example upgradeH=90 gives containerH=81 and a 4 pixel inset.
			final int containerYbutton = y + leisteH + leisteH2 + (upgradeH * i) + ((upgradeH-containerH)/2) + scollY;
			
			Util.drawButton(m.r,b,containerX,containerYbutton, containerW,containerH,2,1);
			
			Util.drawButton(m.r,b,containerX-containerH*5/100,containerYbutton, containerH,containerH,3,1,0.8f,false);

			// part image
			Util.drawImage(m.r.icons,b,x+w*43/1000-containerH*5/100,y + scollY + leisteH + leisteH2 + upgradeH * i, upgradeH,upgradeH,i * 128, selectedTab * 128 + 512,128,128,0,0.45f);		
			
			Util.drawButton(m.r,b,x+upgradeH*38/100-containerH*5/100, y + scollY +  leisteH + leisteH2 + upgradeH * i+ upgradeH*75/100,upgradeH*60/100,upgradeH*20/100,4,1);
			
			
			Util.drawFont(b,m.r.font,upgradeH*15/100f,x-containerH*5/100,y + scollY + leisteH + leisteH2 + upgradeH * i+ upgradeH*80/100,upgradeH*135/100,m.g.data.u.level[selectedTab][i] + "/"+m.g.data.u.maxLevel[selectedTab][i]);
			
			Util.drawFont(b,m.r.font,upgradeH*17/100f,x+upgradeH*106/100,y + scollY + leisteH + leisteH2 + upgradeH * i + upgradeH*20/100,w,Texte.upgrades_title[selectedTab][i],Align.left, 0.1f,0.1f,0.1f);
			Util.drawFont(b,m.r.font,upgradeH*126/1000f,x+upgradeH*106/100,y + scollY + leisteH + leisteH2 + upgradeH * i + upgradeH*48/100,w,Texte.upgrades_text[selectedTab][i],Align.left,0.3f,0.3f,0.3f);
			Util.drawFont(b,m.r.font,upgradeH*126/1000f,x+upgradeH*106/100,y + scollY+ leisteH + leisteH2 + upgradeH * i + upgradeH*67/100,w,Texte.upgrades_text2[selectedTab][i],Align.left,0.3f,0.3f,0.3f);
	
			// Chooses the buy button style in three cases: max level reached, unaffordable, or
			// affordable; only the affordable case shows the pressed state.
			if(selectedTab == TAB_SCRAP){
				if(m.g.data.u.level[selectedTab][i].value() >= m.g.data.u.maxLevel[selectedTab][i]){
					Util.drawButton(m.r,b,x+w*93/100-upgradeButtonW,containerYbutton+containerH*16/100,upgradeButtonW,containerH-containerH*32/100,3,0);
				}else if(m.g.data.u.getUpgradeCost(i).isBiggerThan(m.g.data.scrap)){
					Util.drawButton(m.r,b,x+w*93/100-upgradeButtonW,containerYbutton+containerH*16/100,upgradeButtonW,containerH-containerH*32/100,5,1);
				}else{
					Util.drawButton(m.r,b,x+w*93/100-upgradeButtonW,containerYbutton+containerH*16/100,upgradeButtonW,containerH-containerH*32/100,3,0, (upgradePressed==i));
				}
			}else if(selectedTab == TAB_MAGNETS){
				if(m.g.data.u.level[selectedTab][i].value() >= m.g.data.u.maxLevel[selectedTab][i]){
					Util.drawButton(m.r,b,x+w*93/100-upgradeButtonW,containerYbutton+containerH*16/100,upgradeButtonW,containerH-containerH*32/100,3,0);
				}else if(m.g.data.u.getUpgradeCostMagnets(i) > m.g.data.anzahlMagnete.value()){
					Util.drawButton(m.r,b,x+w*93/100-upgradeButtonW,containerYbutton+containerH*16/100,upgradeButtonW,containerH-containerH*32/100,5,1);
				}else{
					Util.drawButton(m.r,b,x+w*93/100-upgradeButtonW,containerYbutton+containerH*16/100,upgradeButtonW,containerH-containerH*32/100,3,0, (upgradePressed==i));

				}
			}
			if(selectedTab == TAB_SCRAP){
				if(m.g.data.u.level[selectedTab][i].value() >= m.g.data.u.maxLevel[selectedTab][i]){
					Util.drawFont(b,m.r.font,upgradeH*18/100f,x+w*93/100-upgradeButtonW,y + scollY+ leisteH + leisteH2 + upgradeH * i + upgradeH*43/100,upgradeButtonW,"MAX",Align.center, 1f,1f,1f);
				}else{
					float c = 1f;
					float c2 = 1f;
					// An unaffordable cost lowers the last two colour arguments to 0.45 so the
					// price stands out from affordable ones.
					if(m.g.data.u.getUpgradeCost(i).isBiggerThan(m.g.data.scrap)){
						c2 = c = 0.45f;
					}
	
					// The two leading spaces leave room for the currency icon, which is then
					// placed left of the text centre using half the measured glyph width.
					GlyphLayout l = Util.drawFont(b,m.r.font,upgradeH*17/100f,x+w*94/100-upgradeButtonW,y + scollY + leisteH + leisteH2 + upgradeH * i + upgradeH*43/100,upgradeButtonW,"  "+m.g.data.u.getUpgradeCost(i).toString(),Align.center, 1f,c,c2);					
					Util.drawImage(m.r.icons,b,x+w*93/100-upgradeButtonW*62/100-(int)(l.width/2),y + scollY + leisteH + leisteH2 + upgradeH * i + upgradeH*35/100,upgradeH*30/100,upgradeH*30/100,0,256,256,256);
				}
			}else if(selectedTab == TAB_MAGNETS){
				if(m.g.data.u.level[selectedTab][i].value() >= m.g.data.u.maxLevel[selectedTab][i]){
					Util.drawFont(b,m.r.font,upgradeH*18/100f,x+w*93/100-upgradeButtonW,y + scollY+ leisteH + leisteH2 + upgradeH * i + upgradeH*43/100,upgradeButtonW,"MAX",Align.center, 1f,1f,1f);
				}else{
					float c = 1;
					float c2 = 1;
					if(m.g.data.u.getUpgradeCostMagnets(i) > m.g.data.anzahlMagnete.value()){
						c2 = c = 0.45f;
					}
	
					GlyphLayout l = Util.drawFont(b,m.r.font,upgradeH*17/100f,x+w*94/100-upgradeButtonW,y + scollY + leisteH + leisteH2 + upgradeH * i + upgradeH*43/100,upgradeButtonW,"  "+Util.format(m.g.data.u.getUpgradeCostMagnets(i)),Align.center, 1f,c,c2);					
					Util.drawImage(m.r.icons,b,x+w*93/100-upgradeButtonW*64/100-(int)(l.width/2),y + scollY + leisteH + leisteH2 + upgradeH * i + upgradeH*35/100,upgradeH*27/100,upgradeH*27/100,256,256,256,256);
				}
			}
		}
		// Flushes while the scissors are still active so the batched rows are clipped before the
		// scissor is popped.
		b.flush();
		ScissorStack.popScissors();
		
		color.a = oldAlpha;
		b.setColor(color);

	}

	
	@Override
	public void touchDown(int X, int Y) {
		
		super.touchDown(X, Y);
		
		// Scroll input starts only below the top 20% of the dialog, keeping the header out of
		// scroll drags.
		if(Y >= y + h * 20/100 && Y <= y + h) scroll[selectedTab].touchDown(Y);
		
		if(Y >= y + leisteH && Y <= y + leisteH + leisteH2){
			// Maps X to a tab column; with w=400, X-x=250 gives 250/200=1, and any column beyond
			// the last tab becomes -1.
			selectedTabPressed = (X-x)/(w/2) ;
			if(selectedTabPressed >= anzahlTabs) selectedTabPressed = -1;
		}
		
		if(Y >= y + leisteH + leisteH2 && Y <= y + h*93/100){
			
			int scollY = (int)(scroll[selectedTab].getScrollPos() * w / (m.getHeight() * maxW/100f) );
			
			if(X >= x + w*94/100-upgradeButtonW && X <= x + w*94/100){
					
					// Row index comes from the scrolled offset, for example an offset of 200 with
					// upgradeH=90 gives row 2; doUpgrade bounds-checks it against the row count.
					upgradePressed = ((Y-scollY-y-leisteH-leisteH2)/upgradeH);
				
			}
		}

	}

	@Override
	public void touchUp(int X, int Y) {
		super.touchUp(X, Y);
	
		scroll[selectedTab].touchUp();
		
		if(Y >= y + leisteH && Y <= y + leisteH + leisteH2){
				// Switches tab only when the release column equals the pressed column.
				if(selectedTabPressed == (X-x)/(w/2)) selectedTab = (X-x)/(w/2);
		}

		if(Y >= y + leisteH + leisteH2 && X >= x + w*94/100-upgradeButtonW && X <= x + w*94/100){
			int scollY = (int)(scroll[selectedTab].getScrollPos() * w / (m.getHeight() * maxW/100f) );
			int i = Y-scollY;
			// Buys only if the release lands on the same row that was pressed.
			if(upgradePressed == (i - y - leisteH - leisteH2)/upgradeH){
				doUpgrade();
			}
		}
		
		// Clearing these values stops the hold-to-repeat logic in update and restarts its delay on
		// the next press.
		autoUpgrades = 0;
		timeSinceLastAutoUpgrade = 0;
		selectedTabPressed = -1;
		
		upgradePressed = -1;
	}

	private void doUpgrade(){

		// Guards against a tab index without level data, falling back to the scrap tab.
		if(selectedTab >= m.g.data.u.level.length){
			selectedTab = TAB_SCRAP;
			return;
		}
		if(upgradePressed >= m.g.data.u.level[selectedTab].length) return;
		if(m.g.data.u.level[selectedTab][upgradePressed].value() >= m.g.data.u.maxLevel[selectedTab][upgradePressed]) return;
		
		if(selectedTab == TAB_SCRAP){
			// The level rises only when subtract reports success, so a failed payment leaves the
			// level unchanged.
			if(m.g.data.scrap.subtract(m.g.data.u.getUpgradeCost(upgradePressed))){
				m.g.data.u.level[TAB_SCRAP][upgradePressed].add(1);
			
				m.g.data.upgrade();
			
			}
		}else if(selectedTab == TAB_MAGNETS){
			
			// Magnets are checked first and then deducted by adding the negated cost.
			if(m.g.data.anzahlMagnete.value() >= m.g.data.u.getUpgradeCostMagnets(upgradePressed)){
				m.g.data.anzahlMagnete.add(-m.g.data.u.getUpgradeCostMagnets(upgradePressed));
				m.g.data.u.level[TAB_MAGNETS][upgradePressed].add(1);
			
				m.g.data.upgrade();
				
				// Magnet upgrades 6 and 5 also trigger the recalculateGoldenScrap and
				// recalculateCosts methods respectively.
				if(upgradePressed == 6) m.g.data.prestige.recalculateGoldenScrap();
				if(upgradePressed == 5) m.g.data.u.recalculateCosts();
			}
			
		}
		
	}

	@Override
	public void touchDragged(int X, int Y) {
		
		super.touchDragged(X, Y);
		
		scroll[selectedTab].drag(Y);
		
	}
	
	@Override
	public void update(long deltaTime){
		
		super.update(deltaTime);
		
		// holding an upgrade button repeats the upgrade after a delay
		if(upgradePressed != -1){
			timeSinceLastAutoUpgrade += deltaTime;
			// After 600 units of held time, one upgrade fires and switches on repeat mode.
			if(autoUpgrades == 0 && timeSinceLastAutoUpgrade >= 10*60){
				autoUpgrades++;
				timeSinceLastAutoUpgrade = 0;
				doUpgrade();
			}
			
			if(autoUpgrades > 0){
				// In repeat mode each update attempts 20 purchases; each doUpgrade rechecks max
				// level and funds, so attempts that are not possible do nothing.
				for(int i = 0; i < 20; i++){
					doUpgrade();
				}
			}
			
		}

		// Total content height is rows times row height; scrolling is limited against 75% of the
		// dialog height, and only once the open animation has finished.
		final int maxY = m.g.data.u.level[selectedTab].length * upgradeH;
		
		if(getAnimationValue() == 1f) scroll[selectedTab].update(maxY, h * 75 / 100);
		
	}

}
