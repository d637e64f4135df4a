/*
 * Draws and handles the modal dialog that offers an ad event. `open(String, String)` stores a
 * title and body, and `render` draws an icon, both texts and No/Yes buttons, all sized from the
 * dialog width. A release on Yes closes the dialog and calls `AdEvents.showAd`, and a release on
 * No closes it and calls `AdEvents.dontShowAd`.
 */
package com.fentara.collector.ads;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;
import com.fentara.collector.gui.Button;
import com.fentara.collector.gui.Dialog;
import com.fentara.collector.gui.Util;

public class AdEventDialog extends Dialog {


	/**
	 * Title and wrapped body, kept from the last `open(String, String)` call.
	 */
	private String text1,text2;

	private Main main;

	private Button no,yes;
	public AdEventDialog(Main main) {
		super("Event!",52,55);
		this.main=main;
		
		no = new Button();
		yes = new Button();
	}
	
	public void open(String text1, String text2) {
		super.open();
		this.text1=text1;
		this.text2=text2;
	}
	
	
	@Override
	public void render(Main main, SpriteBatch b) {
		super.render(main,b);
		
		// Alpha für Animation
		Color color = b.getColor();
		float oldAlpha = color.a;
		// The dialog's animation alpha is applied to the batch so every element fades together;
		// the old alpha is restored at the end so later drawing is unaffected.
		color.a = getAnimationAlpha();
		b.setColor(color);
		
		// Sizes scale with `w`; with `w` = 1000 the icon is 280 px square and sits 170 px below
		// the dialog top.
		int imageSize = w*28/100;
		Util.drawImage(main.r.icons,
				b,
				this.x+w/2-imageSize/2,
				this.y+w*17/100,
				imageSize,imageSize,
				1024,768,256,256);
		
		Util.drawFont(b, main.r.font, w*8/100f,
				this.x, 
				this.y+w*48/100, 
				w,
				text1,
				Align.center,
				0.1f, 0.1f, 0.1f);
		
		
		Util.setTextSize(main.r.font, 44*w/1000f);
		main.r.font.setColor(0.1f, 0.1f, 0.1f, b.getColor().a);
		main.r.font.draw(b, text2,
				this.x+w*9/100,this.y+w*58/100, 
				w*82/100, Align.center,true);
		
		
		// Button geometry is recomputed every frame from `w`. With `w` = 1000, both buttons are
		// 370×150, No sits at x+95 and Yes at x+535.
		no.w=w*37/100;
		no.h=w*15/100;
		no.y=this.y+w*775/1000;
		no.x=this.x+w/4-no.w/2+no.w/12;
		
		yes.w=w*37/100;
		yes.h=w*15/100;
		yes.y=this.y+w*775/1000;
		yes.x=this.x+w*3/4-yes.w/2-yes.w/12;
		
		Util.drawButton(main.r,b,no.x ,no.y ,no.w,no.h,2,0,no.isPressed);
		Util.drawButton(main.r,b,yes.x ,yes.y ,yes.w,yes.h,3,0,yes.isPressed);
		
		Util.drawFont(b, main.r.font, w*71/1000f,  no.x,  no.y+ no.h*34/100,   no.w, "No",Align.center,1,1,1);
		Util.drawFont(b, main.r.font, w*71/1000f,  yes.x,  yes.y+ yes.h*34/100,   yes.w, "Yes!",Align.center,1,1,1);
		
		// Alpha für Animation
		color.a = oldAlpha;
		b.setColor(color);
		
	}

	@Override
	public void touchDown(int X, int Y) {
		super.touchDown(X, Y);
		no.touchDown(X, Y);
		yes.touchDown(X, Y);
	}

	@Override
	public void touchUp(int X, int Y) {
		super.touchUp(X, Y);
		// Both buttons are checked independently. A confirmed Yes closes the dialog first, then
		// starts the ad flow.
		if(yes.touchUp(X, Y)) {
			close();
			main.g.adEvents.showAd();
		}
		if(no.touchUp(X, Y)) {
			close();
			main.g.adEvents.dontShowAd();
		}
	}

	@Override
	public void close() {
		// Clears pressed states so the buttons do not reappear pressed the next time the dialog
		// opens.
		super.close();
		no.isPressed=false;
		yes.isPressed=false;
	}

	@Override
	public void touchDragged(int X, int Y) {
		super.touchDragged(X, Y);
	}
}
