/*
 * Shows an information dialog in one of three modes: a scrapyard hint about lowering the Golden
 * Scrap needed for a star, a notice that teams unlock at four stars, or a not-enough-magnets
 * notice. Each open method sets the mode and title. render then draws an icon with a drop shadow
 * above two or three lines of text for that mode.
 */
package com.fentara.collector.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.Main;
import com.fentara.collector.game.Data;
import com.fentara.collector.gui.Dialog;
import com.fentara.collector.gui.Util;

public class ScrapyardInfoDialog extends Dialog {

    /**
     * Mode read by render; set only by the open methods to one of the three constants below.
     */
    private int type;
    private final int TYPE_SCRAPYARD = 0;
    private final int TYPE_STARS = 1;
    private final int TYPE_MAGNETS = 2;
    
    public ScrapyardInfoDialog(){
        super("",52,42);
    }
    
    /**
     * Clears the title that openStars or openMagnets may have left.
     */
    public void open(Data data){
        super.open();
        type = TYPE_SCRAPYARD;
        setTitle("");
    }

    public void openStars(){
        super.open();
    	type = TYPE_STARS;
        setTitle("Attention!");
    }

    public void openMagnets(){
        super.open();
    	type = TYPE_MAGNETS;
        setTitle("Attention!");
    }

    @Override
    public void render(Main main, SpriteBatch b) {
        super.render(main, b);
        Color color = b.getColor();
        float oldAlpha = color.a;
        color.a = getAnimationAlpha();
        b.setColor(color);
        // The icon is a square a quarter of the dialog width; with w=400 it is 100 units, and the
        // shadow offset imageW/50 is 2 units.
        int imageW = (w*25)/100;

        if(type == TYPE_MAGNETS){
            // Drop shadow: the icon is first drawn with the shadow shader and the camera shifted
            // by imageW/50, then the shader and camera are reset and the same icon is drawn on top
            // at its real position. Both resets matter, or later drawing would stay shaded or
            // offset.
            b.setShader(main.r.shadowShader.getShader());
            Util.translateCamera(imageW/50, imageW/50);
            Util.drawImage(main.r.icons,b,x + ((w)/2) - (imageW)/2, y + ((h*23)/100),imageW,imageW,256,256,256,256);
            b.setShader(null);
            Util.translateCamera(0, 0);
            Util.drawImage(main.r.icons,b,x + ((w)/2) - (imageW)/2, y + ((h*23)/100),imageW,imageW,256,256,256,256);
		} else {
            b.setShader(main.r.shadowShader.getShader());
            Util.translateCamera(imageW/50, imageW/50);
            Util.drawImage(main.r.icons,b,x + ((w)/2) - (imageW)/2, y + ((h*23)/100),imageW,imageW,768,0,256,256);
            b.setShader(null);
            Util.translateCamera(0, 0);
            Util.drawImage(main.r.icons,b,x + ((w)/2) - (imageW)/2, y + ((h*23)/100),imageW,imageW,768,0,256,256);
		}

        if(type == TYPE_SCRAPYARD){
            // Text size is 45% of leisteH, inherited from Dialog, and the lines are spaced 10% of
            // the height apart, starting at 63%.
            Util.drawFont(b, main.r.font, ((leisteH*45)/100), x, y + ((h*63)/100),w , "Level up to reduce", Align.center, 0.1f, 0.1f, 0.1f);
            Util.drawFont(b, main.r.font, ((leisteH*45)/100), x, y + ((h*73)/100),w , "the required amount of", Align.center, 0.1f, 0.1f, 0.1f);
            Util.drawFont(b, main.r.font, ((leisteH*45)/100), x, y + ((h*83)/100),w , " Golden Scrap for a Star!", Align.center, 0.1f, 0.1f, 0.1f);
		} else if(type == TYPE_STARS){
	        Util.drawFont(b, main.r.font, ((leisteH*45)/100), x, y + ((h*63)/100),w , "Unlocked at 4 stars!", Align.center, 0.1f, 0.1f, 0.1f);
	        Util.drawFont(b, main.r.font, ((leisteH*45)/100), x, y + ((h*73)/100),w , "Reach 4 stars", Align.center, 0.1f, 0.1f, 0.1f);
	        Util.drawFont(b, main.r.font, ((leisteH*45)/100), x, y + ((h*83)/100),w , "to create teams!", Align.center, 0.1f, 0.1f, 0.1f);
		} else if(type == TYPE_MAGNETS){
	        // The magnet mode draws only two lines, leaving the 83% row empty.
	        Util.drawFont(b, main.r.font, ((leisteH*45)/100), x, y + ((h*63)/100),w , "Not enough", Align.center, 0.1f, 0.1f, 0.1f);
	        Util.drawFont(b, main.r.font, ((leisteH*45)/100), x, y + ((h*73)/100),w , "Magnets!", Align.center, 0.1f, 0.1f, 0.1f);
			
		}
        // Restores the batch alpha saved before drawing.
        color.a = oldAlpha;
        b.setColor(color);
    }

}
