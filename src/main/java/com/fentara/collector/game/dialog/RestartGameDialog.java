/*
 * Shows a confirmation dialog in one of three modes chosen by open: confirm a prestige restart,
 * warn that there is too little Golden Scrap to restart, or confirm buying a star. render draws
 * the text and buttons for the mode and stores the button rectangles in fields. touchDown and
 * touchUp hit-test against those stored rectangles, so touches are matched against the layout of
 * the last render. A Yes release runs the game action, then closes both this dialog and the
 * prestige dialog.
 */
package com.fentara.collector.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;
import com.fentara.collector.gui.Dialog;
import com.fentara.collector.gui.Util;

public class RestartGameDialog extends Dialog {

	public static final int TYPE_PRESTIGE = 0;
	public static final int TYPE_NOT_ENOUGH_GOLDEN_SCRAP = 1;
	public static final int TYPE_STAR = 2;

    /**
     * Button geometry in screen units, recomputed on every render and read by the touch handlers;
     * in the single-button mode yesButtonX keeps whatever value an earlier render gave it.
     */
    private int noButtonX;
    private int yesButtonX;
    private int buttonH;
    private int buttonW;
    private int buttonY;
    /**
     * Set by touchDown over a button and cleared on every touchUp, so an action fires only when
     * press and release land on the same button.
     */
    private boolean noPressed = false;
    private boolean yesPressed = false;
    
    private int dialogType = TYPE_PRESTIGE;
    
    Main main;

    public RestartGameDialog(Main main) {
        super("", 52, 50);
        this.main = main;
    }

    /**
     * Sets the title only for the three known type values; any other value keeps the previous
     * title, and render then draws no body text and a No/Yes pair whose release does nothing.
     */
    public void open(int dialogType){
        super.open();
        this.dialogType = dialogType;
        if(dialogType==TYPE_NOT_ENOUGH_GOLDEN_SCRAP)
        	title = "Attention!";
        else if(dialogType== TYPE_PRESTIGE)
            title = "Restart Game?";
        else if(dialogType == TYPE_STAR)
            title = "Unlock Star";
    }

    @Override
    public void render(Main main, SpriteBatch b) {
        super.render(main, b);
        // The batch alpha is swapped for the open/close animation alpha and restored at the end,
        // so drawing done after this dialog is not faded.
        Color color = b.getColor();
        float oldAlpha = color.a;
        color.a = getAnimationAlpha();
        b.setColor(color);
        if(dialogType == TYPE_PRESTIGE){
	        Util.drawFont(b, main.r.font, (w * 5) / 100.0f, x, y + ((h * 22) / 100),w , "You will lose your Barrels,", Align.center, 0.1f, 0.1f, 0.1f);
	        Util.drawFont(b, main.r.font, (w * 5) / 100.0f, x, y + ((h * 31) / 100),w , "Normal Upgrades and your Scrap.", Align.center, 0.1f, 0.1f, 0.1f);
	        Util.drawFont(b, main.r.font, (w * 5) / 100.0f, x, y + ((h * 46) / 100),w , "If you restart you get:", Align.center, 0.1f, 0.1f, 0.1f);
	        // Larger font (6% of width) for the reward line; the amount is read from
	        // prestige.goldenScrapNew on each frame, so it follows changes while the dialog is
	        // open.
	        Util.drawFont(b, main.r.font, (w * 6) / 100.0f, x, y + ((h * 57) / 100), w , "+"+Util.format(main.g.data.prestige.goldenScrapNew)+ " Golden Scrap", Align.center, 0.1f, 0.1f, 0.1f);
        } else if (dialogType==TYPE_NOT_ENOUGH_GOLDEN_SCRAP){
 	        Util.drawFont(b, main.r.font, (w * 5) / 100.0f, x, y + ((h * 32) / 100),w , "You need at least", Align.center, 0.1f, 0.1f, 0.1f);
	        Util.drawFont(b, main.r.font, (w * 5) / 100.0f, x, y + ((h * 41) / 100),w , Util.format(main.g.data.prestige.getRequiredNewGoldenScrap())+" Golden Scrap to restart!", Align.center, 0.1f, 0.1f, 0.1f);
	        Util.drawFont(b, main.r.font, (w * 5) / 100.0f, x, y + ((h * 50) / 100),w , "Keep playing!", Align.center, 0.1f, 0.1f, 0.1f);
        } else if(dialogType == TYPE_STAR){
 	        Util.drawFont(b, main.r.font, (w * 5) / 100.0f, x, y + ((h * 22) / 100),w , "Do you want to buy a star?", Align.center, 0.1f, 0.1f, 0.1f);
 	        Util.drawFont(b, main.r.font, (w * 5) / 100.0f, x, y + ((h * 31) / 100),w , "You will get:", Align.center, 0.1f, 0.1f, 0.1f);
 	        Util.drawFont(b, main.r.font, (w * 9) / 100.0f, x + ((w * 36) / 100), y + ((h * 46) / 100),w , "+1", Align.left, 0.1f, 0.1f, 0.1f);
            // The star icon is a square 13% of the width, placed to the right of the "+1" text
            // that starts at 36% of the width; its vertical offset is also computed from w.
            int imageS = (w * 13) / 100;
            int imageY = y + ((w * 41) / 100);
            int imageX = x + ((w * 47) / 100);
            Util.drawImage(main.r.icons, b, imageX, imageY, imageS,imageS, 768, 256, 256, 256);
        }

        if(dialogType==TYPE_NOT_ENOUGH_GOLDEN_SCRAP){
            buttonW = (w * 37) / 100;
            buttonH = (w * 15) / 100;
            buttonY = y + ((h * 67) / 100);
            // The single Ok button is centered: its left edge is the dialog middle minus half the
            // button width.
            noButtonX = x +w/2- buttonW/2 ;
            Util.drawButton(main.r,b, noButtonX, buttonY,buttonW,buttonH,5,0,noPressed);
            Util.drawFont(b, main.r.font, (h * 65) / 1000.0f, noButtonX,buttonY +((buttonH * 36) / 100),buttonW , "Ok", Align.center, 1f, 1f, 1f);
        } else {
            buttonW = (w * 37) / 100;
            buttonH = (w * 15) / 100;
            buttonY = y + ((h * 70) / 100);
            // Buttons are centered on the quarter and three-quarter points, then each is nudged
            // inward by a twelfth of its width. With w=400: buttonW=148, noButtonX=x+38,
            // yesButtonX=x+214, leaving a 38-unit margin on each side and a 28-unit gap between
            // them.
            noButtonX = x +w/4- buttonW/2 + buttonW/12;
            yesButtonX = x +w*3/4- buttonW/2 - buttonW/12;
            Util.drawButton(main.r,b, noButtonX, buttonY,buttonW,buttonH,2,0,noPressed);
            Util.drawFont(b, main.r.font, (h * 66) / 1000.0f, noButtonX,buttonY +((buttonH * 36) / 100),buttonW , "No", Align.center, 1f, 1f, 1f);
            Util.drawButton(main.r,b, yesButtonX, buttonY,buttonW,buttonH,3,0,yesPressed);
            Util.drawFont(b, main.r.font, (h*66)/1000.0f, yesButtonX,buttonY + ((buttonH*35)/100),buttonW , "Yes", Align.center, 1f, 1f, 1f);
        }
        
        color.a = oldAlpha;
        b.setColor(color);

    }

    @Override
    public void touchDown(int X, int Y) {
        super.touchDown(X, Y);
        // Y is tested first, then X; the no button is checked before yes, so at most one flag is
        // set per touch.
        if(Y>=buttonY&&Y<=buttonY+buttonH){
            if(X>=noButtonX&&X<=noButtonX+buttonW) {
                noPressed = true;
            } else  if(X>=yesButtonX&&X<=yesButtonX+buttonW) {
            	yesPressed = true;
            }
        }
    }

    @Override
    public void touchUp(int X, int Y) {
        super.touchUp(X, Y);
        // A release counts only inside the button that was pressed; releasing anywhere else just
        // clears the flags below.
        if(dialogType == TYPE_PRESTIGE){
	        if(Y>=buttonY&&Y<=buttonY+buttonH){
	            if(X>=noButtonX&&X<=noButtonX+buttonW&&noPressed){
	                close();
	            } else  if(X>=yesButtonX&&X<=yesButtonX+buttonW&&yesPressed) {
	                // Prestige is applied first, then the parent prestige dialog and this one are
	                // closed, so neither stays open after the restart.
	                main.g.data.prestige.doPrestige();
                    main.g.dialogs.prestigeDialog.close();
	                close();
	            }
	        }
        } else if(dialogType == TYPE_NOT_ENOUGH_GOLDEN_SCRAP){
 	        if(Y>=buttonY&&Y<=buttonY+buttonH){
	            // The Ok button sits at noButtonX, so it uses the no-press flag.
	            if(X>=noButtonX&&X<=noButtonX+buttonW&&noPressed){
	                close();
	            }
	        }
        } else if(dialogType == TYPE_STAR){
 	        if(Y>=buttonY&&Y<=buttonY+buttonH){
	            if(X>=noButtonX&&X<=noButtonX+buttonW&&noPressed){
	                close();
	            } else  if(X>=yesButtonX&&X<=yesButtonX+buttonW&&yesPressed) {
	                main.g.data.prestige.buyStar();
                    main.g.dialogs.prestigeDialog.close();
	                close();
	            }
	        }
        }
        // Cleared in every mode and at any position, so a stale press cannot fire on a later
        // release.
        noPressed = false;
        yesPressed = false;
    }

    @Override
    public void touchDragged(int X, int Y) {
        super.touchDragged(X, Y);
    }
}
