/*
 * Works out how long the game was closed, pays scrap for that span, and shows the amount in a
 * dialog with an Ok button. Opening the dialog reads the shutdown timestamps and derives the
 * elapsed seconds. It passes them to useOfflineTime, which clamps them to the upgradable cap and
 * calls giveOfflineScrap to add the reward to the game data. Render shows the result once
 * timeLoaded is set and lays out the Ok button, whose rectangle the touch handlers test. The
 * reward is granted inside open, so it is paid even when open closes the dialog again at once.
 */
package com.fentara.collector.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;
import com.fentara.collector.extra.ExtremeBigNumber;
import com.fentara.collector.gui.Dialog;
import com.fentara.collector.gui.Util;

public class OfflineProductionDialog extends Dialog {
	Main main;
	private int buttonX;
	private int buttonHeight;
	private int buttonWidth;
	private int buttonY;
	private ExtremeBigNumber offlineScrap;
	private boolean timeLoaded;
	/**
	 * Base offline cap in seconds (one hour), before upgrade levels add to it.
	 */
	public final int standardOfflineTime = 1*60*60;
	private boolean pressed = false;
	private long offlineTimeInS = 0;
	private String timeText0 = "";
	private String timeText1 = "";
	private String timeText2 = "";
	public boolean offlineProductionDialogShown = false;
	public boolean offlineProductionRewardGiven = false;
	
	OfflineProductionDialog(Main main) {
		super("Offline Production", 52, 55);
		this.main = main;
	}
	
	private void useOfflineTime(long offTime) {
		// The daily-gift timer advances by the full elapsed time in milliseconds, before the cap
		// below is applied.
		main.g.data.timeSinceLastDailyGift.add(1000 * offTime);
		offlineProductionRewardGiven = true;
		offlineTimeInS = offTime;
		// Clamps the time to [0, max]; e.g. 10000 s away with a 7200 s cap pays for 7200 s.
		if (offlineTimeInS >= getMaxOfflineTimeInS()) {
			offlineTimeInS = getMaxOfflineTimeInS();
		}
		if (offlineTimeInS < 0) offlineTimeInS = 0;
		// Set before giveOfflineScrap runs, but both happen in the same call, so render finds
		// offlineScrap assigned whenever this flag is true.
		timeLoaded = true;
		giveOfflineScrap();
	}
	
	private void giveOfflineScrap() {
		offlineScrap = main.g.tonnen.getOfflineScrap(offlineTimeInS);
		main.g.data.addScrap(offlineScrap);
	}
	
	@Override
	public void open() {
		super.open();
		// The platform returns two numbers separated by a slash. If the first one fails to parse,
		// shutdownTimeAndroid stays 0, which selects the fallback branch below.
		String[] info = main.s.getShutdownTimeInformation().split("/");
		long shutdownTimeAndroid = 0;
		long shutdownTimeMillis = 0;
		try {
			shutdownTimeAndroid = Long.parseLong(info[0]);
			shutdownTimeMillis = Long.parseLong(info[1]);
		} catch (Exception e) {e.printStackTrace();}
		if (shutdownTimeAndroid > 0) {
			// Elapsed milliseconds are the platform-clock span up to shutdown plus the wall-clock
			// span since shutdown. E.g. app closed at 1,000,000 and shut down at 1,600,000, with
			// 400,000 ms of wall clock since then, gives 1,000,000 ms, i.e. 1000 s.
			useOfflineTime((shutdownTimeAndroid-main.g.data.lastTimeAppClosedAndroidTime+System.currentTimeMillis()-shutdownTimeMillis)/1000);
		}
		else {
			// A negative platform-clock difference means that clock went backwards since the app
			// was closed, so the wall-clock timestamp is used instead.
			if (main.s.getAndroidSystemTime()-main.g.data.lastTimeAppClosedAndroidTime < 0) {
				System.out.println("Offline Production: Error 1");
				useOfflineTime((System.currentTimeMillis()-main.g.data.lastTimeAppClosed)/1000);
			}
			else {
				useOfflineTime((main.s.getAndroidSystemTime()-main.g.data.lastTimeAppClosedAndroidTime)/1000);
			}
		}
		
		// When an ad event is running, the dialog is closed at once, after the scrap has already
		// been granted above.
		if (main.g.adEvents.eventTimeLeft > 0) {
			close();
		}
	}
	
	@Override
	public void render(Main main, SpriteBatch b) {
		super.render(main, b);
		Color color = b.getColor();
		float oldAlpha = color.a;
		color.a = getAnimationAlpha();
		b.setColor(color);
		int imageS = w*20/100;
		Util.drawImage(main.r.icons, b, x+w/2-imageS/2-imageS*8/10, y+h*17/100, imageS, imageS, 640, 512, 128, 128);
		Util.drawImage(main.r.icons, b, x+w/2-imageS/2, y+h*17/100, imageS, imageS, 640, 512, 128, 128);
		Util.drawImage(main.r.icons, b, x+w/2-imageS/2+imageS*8/10, y+h*17/100, imageS, imageS, 640, 512, 128, 128);
		
		if (timeLoaded) {
			Util.drawFont(b, main.r.font, w * 5 / 100f, x, y+w*41/100, w, "While you were away,", Align.center, 0.1f, 0.1f, 0.1f);
			Util.drawFont(b, main.r.font, w * 5 / 100f, x, y+w*48/100, w, "somebody collected", Align.center, 0.1f, 0.1f, 0.1f);
			Util.drawFont(b, main.r.font, w * 5 / 100f, x, y+w*55/100, w, "your barrels and earned:", Align.center, 0.1f, 0.1f, 0.1f);
			GlyphLayout layout = Util.drawFont(b, main.r.font, w * 6 / 100f, x, y+w*645/1000, w, offlineScrap.toString(), Align.center, 0.1f, 0.1f, 0.1f);
			int tonneH = w*19/100;
			// The icon is offset left by half the width of the amount text, so it sits beside the
			// centred number.
			Util.drawImage(main.r.icons, b, x+w*430/1000-(int)(layout.width/2), y+w*635/1000, tonneH*37/100, tonneH*37/100, 0, 256, 256, 256);
		}
		
		this.buttonWidth = w*37/100;
		this.buttonHeight = w*15/100;
		this.buttonY = y+w*77/100;
		this.buttonX = x+w/2-this.buttonWidth/2;
		
		Util.drawButton(main.r, b, this.buttonX, this.buttonY, this.buttonWidth, this.buttonHeight, 5, 0, pressed);
		Util.drawFont(b, main.r.font, w * 62 / 1000f, this.buttonX, this.buttonY+this.buttonHeight*36/100, this.buttonWidth, "Ok", Align.center, 1f, 1f, 1f);
		
		color.a = oldAlpha;
		b.setColor(color);
	}
	
	@Override 
	public void touchDown (int X, int Y) {
		super.touchDown(X,Y);
		if (Y >= buttonY && Y <= buttonY+buttonHeight && X >= buttonX && X <= buttonX+buttonWidth) {
			pressed = true;
		}
	}
	
	@Override
	public void touchUp(int X, int Y) {
		super.touchUp(X, Y);
		if (Y >= buttonY && Y <= buttonY+buttonHeight && X >= buttonX && X <= buttonX+buttonWidth && pressed) {
			close();
		}
		pressed = false;
	}
	
	@Override 
	public void touchDragged (int X, int Y) {
		super.touchDragged(X,Y);
	}
	
	public long getMaxOfflineTimeInS() {
		// 60L*30L keeps the arithmetic in long; e.g. upgrade level 2 gives 3600 + 2*1800 = 7200 s.
		return standardOfflineTime+main.g.data.u.getOfflineProductionTimeLevel()*60L*30L; //eine halbe Stunde Verlängerung pro level
	}
}
