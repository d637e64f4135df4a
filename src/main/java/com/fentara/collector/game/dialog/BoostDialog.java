/*
 * Shows a daily gift box and a Time Warp button, and recomputes their layout on every render so
 * the touch handlers test against the last drawn positions. A gift or warp counts only when
 * touchDown starts on its area and touchUp ends there. The warp reward is computed once when the
 * dialog opens. Confirming starts a countdown from maxWarpAnimation that update lowers by each
 * call's ms, and only when it runs out are the magnets deducted and the scrap added. isLoading
 * clears itself five seconds after update first sees it.
 */
package com.fentara.collector.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;
import com.fentara.collector.extra.ExtremeBigNumber;
import com.fentara.collector.extra.SafeValue;
import com.fentara.collector.gui.Dialog;
import com.fentara.collector.gui.Util;

public class BoostDialog extends Dialog{
	
	//[Timewarp]
	private int pX,pY,pW,pH;
	private boolean warpPressed = false;
	private SafeValue timeWarpCost=new SafeValue(1000);
	private ExtremeBigNumber warpScrap;
	private float angle0,angle1,angle2; private int warpAnimation;
	/**
	 * Serves as the countdown start and as the divisor for the warp's fade and zoom.
	 */
	private int maxWarpAnimation = 2500; 
	
	//[Double it]

	private int pX2,pY2,pW2,pH2;
	
	//[Daily gift]
	private int dDeltaY;
	private int bDeltaY;
	private boolean dailyGiftPressed=false;
	
	
	public boolean adEventResume=false;	
	public boolean isLoading=false;
	private long isLoadingHasStarted=0L;
	
	private Main m;
	public BoostDialog(Main game){
		super("Boosts",52,85);
		m=game;
		updateAlways=true;
	}
	
	@Override
	public void open(){
		super.open();
		// Taken once per open and stored, so the amount drawn and the amount granted at the end of
		// the warp are the same value.
		warpScrap=m.g.tonnen.getOfflineScrap(86400);
	}
	
	private boolean doUpdate=true;
	
	@Override
	public void render(Main game,SpriteBatch batch){
		super.render(game,batch);
		// Fades everything to the dialog's animation alpha; the original alpha r is put back at
		// the end of render.
		Color c=batch.getColor(); float r=c.a;c.a=getAnimationAlpha(); batch.setColor(c);
		
		int h;
		int w;
				
		//[Daily Gift]
		dDeltaY=this.w*8/100;
		
		//[Border]
		bDeltaY=-this.w*14/100;
		
		w=this.w*80/100; h=this.w*45/100;
		Util.drawButton(m.r, batch, x+this.w/2-w/2, y+this.w*20/100+dDeltaY, w, h, 4, 1);
		
		//Title
		Util.drawFont(batch, m.r.font,this.w*55/1000f,x,y+this.h*15/100 + dDeltaY,this.w,"Daily Gift:");
		
		//Canopen
		boolean bwshader=true;
		// When the day is -1, neither line is shown and the box stays grey, because
		// giftCanBeOpened is false then too.
		if (m.g.data.time_getDay()!=-1){
			if (giftCanBeOpened()){
				Util.drawFont(batch,m.r.font,this.w*43/1000f,x,y+this.h*35/100 + dDeltaY,this.w,"Open!");
				bwshader=false;
			} else {
				Util.drawFont(batch,m.r.font,this.w*43/1000f,x,y+this.h*35/100 + dDeltaY,this.w,"Next Gift in: "+Util.getTime(m.g.data.time_getNextDayTimeInMs()));
			}
		}
		
		//Scrapbox
		w=this.w*24/100;
		if (bwshader){
			batch.setShader(m.r.shadowShader.getBWShader());
			Util.drawImage(m.r.icons, batch, x+this.w/2-w/2, y+this.h*19/100+dDeltaY, w, w, 256*1, 256*0, 256, 256);
			batch.setShader(null);
		} else {
			// The openable box pulses between scale 1.00 and 1.10 on a sine of the clock; while
			// pressed it pulses between 0.88 and 0.92.
			float scale = 1.05f+(float) (Math.sin(System.currentTimeMillis()/200.0) * 0.05);
			if (dailyGiftPressed) scale=0.90f+(float) (Math.sin(System.currentTimeMillis()/200.0) * 0.02);
			Util.drawImage(m.r.icons, batch, x+this.w/2-w/2, y+this.h*19/100+dDeltaY, w, w, 256*1, 256*0, 256, 256,0,scale);
		}
		
		//[Border]
		w=this.w*80/100; h=this.w*45/100;
		Util.drawButton(m.r, batch, x+this.w/2-w/2, y+this.w*105/100+bDeltaY, w, h, 4, 1);
		
		//Title
		Util.drawFont(batch, m.r.font,this.w*55/1000f,x,y+this.h*67/100+bDeltaY,this.w,"Time Warp:");

		//Time Warp
		pW=this.w*32/100; pH=this.w*13/100;
		pX=x+(this.w/2-pW/2); pY=y+this.h*815/1000+bDeltaY;
		
		Util.drawButton(m.r, batch, pX, pY, pW, pH,5,0,1f,warpPressed || warpAnimation!=0,getAnimationAlpha());
		
		float col=1f;
		float col2=1f;
		// When the cost is unaffordable, the price text is drawn with green and blue halved, which
		// tints it red.
		if (timeWarpCost.value()>m.g.data.anzahlMagnete.value()){
			col=1f;col2=0.5f;
		}
		GlyphLayout layout =Util.drawFont(batch, m.r.font,this.h*35/1000f,pX,pY+pH*35/100,pW,"  "+Util.format(timeWarpCost),Align.center,col,col2,col2);
		// The icon's x comes from the measured text width, so it sits left of the centred price in
		// the room made by the two leading spaces.
		Util.drawImage(m.r.icons, batch, pX+pW*36/100-(int)(layout.width/2),pY+pH*20/100, pH*62/100, pH*62/100, 256*1, 256*1, 256, 256);
		
		Util.drawFont(batch, m.r.font,this.w*4/100f,x+this.w*32/100,y+this.h*73/100+bDeltaY,this.w,"Warp 24h into the future",Align.left);
		Util.drawFont(batch, m.r.font,this.w*4/100f,x+this.w*32/100,y+this.h*76/100+bDeltaY,this.w,"and get +"+warpScrap.toString()+" scrap!",Align.left);
		
		angle1+=0.18f;
		angle2+=0.003f;
		float scale=1f;
		if (warpAnimation>0){
			c.a=(float)warpAnimation/maxWarpAnimation;batch.setColor(c);
			// With t = (max − remaining)/max running from 0 to 1, scale = 1 + (1 − cos t) × 20.
			// That is about 3.45 halfway and 10.2 at the end, while alpha falls from 1 to 0.
			scale=1f+(float)(-Math.cos((float)(maxWarpAnimation-warpAnimation)/maxWarpAnimation)+1)*20f;
		}
		w=this.w*17/100;
		Util.drawImage(m.r.icons, batch, x+this.w*13/100, y+this.h*70/100+bDeltaY, w, w, 256*3, 256*0, 256, 256,angle0,scale);
		Util.drawImage(m.r.icons, batch, x+this.w*13/100, y+this.h*70/100+bDeltaY, w, w, 256*4, 256*0, 256, 256,angle1,scale);
		Util.drawImage(m.r.icons, batch, x+this.w*13/100, y+this.h*70/100+bDeltaY, w, w, 256*4, 256*1, 256, 256,angle2,scale);
		
		c.a=r;batch.setColor(c);

		doUpdate=true;
	}
	
	private boolean giftCanBeOpened(){
		return m.g.data.lastDailyGift.value()!=m.g.data.time_getDay() && m.g.data.time_getDay()!=-1;
		
	}
	
	@Override
	public void touchDown(int X,int Y){
		super.touchDown(X, Y);
		
		if (X>=pX && X<=pX+pW){
			if (Y>=pY && Y<=pY+pH){
				warpPressed=true;
			} 
		}
		
		if (X>=pX2 && X<=pX2+pW2){
			if (Y>=pY2 && Y<=pY2+pH2){
				
			} 
		}
		
		int w=this.w*24/100;
		if (X>=x+this.w/2-w/2 && X<=x+this.w/2+w/2){
			if (Y>=y+this.h*19/100+dDeltaY && Y<=y+this.h*19/100+w+dDeltaY){
				// A press on a box that can't be opened is not recorded, so the release that
				// follows does nothing.
				if (giftCanBeOpened()){
					dailyGiftPressed=true;
				}
			}
		}
	}
	
	@Override
	public void touchUp(int X,int Y){
		super.touchUp(X, Y);
		
		if (X>=pX && X<=pX+pW){
			if (Y>=pY && Y<=pY+pH && warpPressed){
				// Affordability is checked on release, and a release while the animation runs
				// doesn't restart it; the charge happens later in update.
				if (timeWarpCost.value()<=m.g.data.anzahlMagnete.value()){
					if (warpAnimation==0) 
						warpAnimation=maxWarpAnimation;
				} else {
					m.g.dialogs.infoDialog.openText("Attention!","Not enough Magnets!");
				}
			} 
		}
		
		int w=this.w*24/100;
		if (X>=x+this.w/2-w/2 && X<=x+this.w/2+w/2){
			if (Y>=y+this.h*19/100+dDeltaY && Y<=y+this.h*19/100+w+dDeltaY){
				// Checked again on release. Setting lastDailyGift to today keeps giftCanBeOpened
				// false until time_getDay changes.
				if (dailyGiftPressed && giftCanBeOpened()){
					m.g.dialogs.infoDialog.openDailyGift(Util.format(300));

					m.g.data.anzahlMagnete.add(300);
					m.g.data.timeSinceLastDailyGift.reset();
					m.g.data.lastDailyGift.set(m.g.data.time_getDay());
				}
			}
		}
		
		// Cleared on every release, so sliding off an area and releasing elsewhere cancels it.
		warpPressed=false;
		dailyGiftPressed=false;
	}
	
	@Override
	public void touchDragged(int X,int Y){
		super.touchDragged(X, Y);
	}
	
	@Override
	public void update(long ms){
		super.update(ms);
		if (warpAnimation>0 && doUpdate){
			warpAnimation-=ms;
			angle0+=20;
			angle1+=20*1.275f;
			angle2+=20*0.085f;
			// Clamping to 0 stops this block on later updates, so the info dialog, charge and
			// grant run once per warp.
			if (warpAnimation<=0){
				warpAnimation=0;
				m.g.dialogs.infoDialog.openWarp(warpScrap.toString());
				m.g.data.anzahlMagnete.add(-timeWarpCost.value());
				m.g.data.addScrap(warpScrap);
			}
		}
		
		if (isLoading){
			// The first update that sees the flag records when it was set; it lapses 5 seconds later.
			if (isLoadingHasStarted==0L){
				isLoadingHasStarted=System.currentTimeMillis();
			}
			if (System.currentTimeMillis()-isLoadingHasStarted>5000L){
				isLoading=false;
				isLoadingHasStarted=0L;
			}
			
		}
	}
}
