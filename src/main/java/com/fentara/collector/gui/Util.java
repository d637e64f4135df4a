/*
 * Static drawing and formatting helpers shared by the GUI. Draw calls add a global camera offset
 * set by translateCamera and flip the texture vertically, taking their source area from a texture
 * region either in pixel offsets or in percentages of the region. The text helpers scale a font to
 * a requested height relative to 150, and the remaining helpers format numbers and durations and
 * encode names as comma-separated indices into chars.
 */
package com.fentara.collector.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.fentara.collector.ResourceManager;
import com.fentara.collector.extra.SafeValue;

import java.text.NumberFormat;

public class Util {

    public static final String FONT_CHARACTERS =
        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;,{}\"´`'<>:^äöüÄÖÜß$€~§";

    /**
     * Colour codes pick a column and brightness codes a row in the 9-pixel grid of the colors
     * region (see fillRect). The shop and bar brightness names share the values 0 to 3.
     */
    public static final byte
            //Farben
            color_gray = 0,
            color_red = 1,
            color_green = 2,
            color_blue = 3,
            color_orange = 4,
            color_brown = 5,
            color_shop = 6,
            color_background = 7,
            color_message = 9,

            //Helligkeit
            brightness_bar = 0,
            brightness_progressbar1 = 1,
            brightness_progressbar2 = 2,
            brightness_levelbar1 = 3,
            brightness_levelbar2 = 4,
            brightness_shop1 = 0,
            brightness_shop1_icon = 1,
            brightness_shop2 = 2,
            brightness_shop2_icon = 3;

    /**
     * Offsets added to every drawn position; they persist across calls until translateCamera
     * changes them.
     */
    private static int xTranslate = 0;
    private static int yTranslate = 0;
    /**
     * The font size that corresponds to scale 1; setTextSize divides by it.
     */
    public static final int schrifth = 150;
    /**
     * Splitting at the empty position after each character yields one-character strings. A
     * character's index in this array is its code in convertSave and convertLoad.
     */
    public static String[] chars = "1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.?()!+,"
            .split("(?<=\\G.)");

    /**
     * Converts a 0 to 255 channel value to the 0 to 1 float range that libGDX colours use.
     */
    public static float f(int farbWert) {
        return farbWert / 255f;
    }

    public static void translateCamera(int x, int y) {
        Util.xTranslate = x;
        Util.yTranslate = y;
    }

    public static void fillRect(SpriteBatch batch, TextureRegion colors, int x, int y, int w, int h, byte color, int brightness) {
        // Samples one texel near the centre of a 9x9 cell, e.g. colour 2 with brightness 1 reads
        // pixel (21, 12) of the region.
        drawImage(colors, batch, x, y, w, h, 3 + color*9, 3 + brightness*9, 1, 1);
    }
    public static void fillRect(SpriteBatch batch, TextureRegion colors, int x, int y, int w, int h, byte color, int brightness, float rotation, float scale) {
        x += xTranslate;
        y += yTranslate;

        float ox = 0;
        float oy = 0;

        // This overload rotates and scales around the corner, unlike drawImage, which uses the
        // centre.
        batch.draw(colors.getTexture(), x, y, ox, oy, w, h, scale, scale, rotation,
                colors.getRegionX() + 3 + color*9,  colors.getRegionY() + 3 + brightness*9, 1, 1, false, true);
    }

    public static void drawImage(SpriteBatch batch, TextureRegion t, int x, int y, int w, int h, float BildXProzent, float BildYProzent, float BildWProzent,
                                 float BildHProzent) {
        drawImage(batch, t, x, y, w, h, BildXProzent, BildYProzent, BildWProzent, BildHProzent, 0);
    }

    public static void drawImage(SpriteBatch batch, TextureRegion t, int x, int y, int w, int h, float BildXProzent, float BildYProzent, float BildWProzent,
                                 float BildHProzent, float rotation) {
        x += xTranslate;
        y += yTranslate;

        float ox = w / 2;
        float oy = h / 2;

        // Start and end percentages are converted to pixels separately and then subtracted. For
        // example, on a 300 px region, 0 to 33.3333% gives 0 to 99, so the source width is 99.
        batch.draw(t.getTexture(), x, y, ox, oy, w, h, 1, 1, rotation, t.getRegionX() + (int) (t.getRegionWidth() * BildXProzent / 100),
                t.getRegionY() + (int) (t.getRegionHeight() * BildYProzent / 100), (int) (t.getRegionWidth() * BildWProzent / 100)
                        - (int) (t.getRegionWidth() * BildXProzent / 100), (int) (t.getRegionHeight() * BildHProzent / 100)
                        - (int) (t.getRegionHeight() * BildYProzent / 100), false, true);
    }

    public static void drawImage(TextureRegion t, SpriteBatch batch, int x, int y, int w, int h, int BildX, int BildY, int BildW,
                                 int BildH, float rotation, float scale) {
        x += xTranslate;
        y += yTranslate;

        float ox = w / 2;
        float oy = h / 2;

        // BildX and BildY are pixel offsets inside the region, and scale enlarges around the
        // centre because the origin is w/2, h/2.
        batch.draw(t.getTexture(), x, y, ox, oy, w, h, scale, scale, rotation, t.getRegionX() + BildX, t.getRegionY() + BildY, BildW,
                BildH, false, true);
    }

    public static void drawImage(TextureRegion t, SpriteBatch batch, int x, int y, int w, int h, int BildX, int BildY, int BildW,
                                 int BildH) {
        drawImage(t, batch, x, y, w, h, BildX, BildY, BildW, BildH, 0, 1);
    }

    public static void drawImage(SpriteBatch batch, TextureRegion t, int x, int y, int w, int h) {
        drawImage(batch, t, x, y, w, h, 0, 0, 100, 100);
    }

    public static void setTextSize(BitmapFont font, float size) {
        // For example, size 75 gives scale 0.5; non-positive sizes are clamped to a tiny positive
        // scale.
        float scale = size / schrifth;
        if (scale <= 0)
            scale = 0.0001f;
        font.getData().setScale(scale, scale);
    }

    public static GlyphLayout drawFont(SpriteBatch batch, BitmapFont font, float size, int x, int y, int w, String text) {
        return drawFont(batch, font, size, x, y, w, text, Align.center, 1, 1, 1);
    }

    public static void drawFont(SpriteBatch batch, BitmapFont font, float size, int x, int y, int w, String text, int align) {
        drawFont(batch, font, size, x, y, w, text, align, 1, 1, 1);
    }

    public static GlyphLayout drawFont(SpriteBatch batch, BitmapFont font, float size, int x, int y, int w, String text, int align,
                                       float r, float g, float b) {
        setTextSize(font, size);
        // Text takes the batch's current alpha, so it fades together with the surrounding drawing,
        // as in Dialog.render.
        font.setColor(r, g, b, batch.getColor().a);
        // Wrapping is off, so w only serves for alignment.
        return font.draw(batch, text, x, y, w, align, false);
    }

    public static String format(long value) {
        // Uses the default locale's digit grouping, e.g. 1234567 becomes "1,234,567" in an English
        // locale.
        return NumberFormat.getInstance().format(value);
    }

    public static String format(SafeValue value) {
        return format(value.value());
    }

    public static String getTime(long duration) {
        // Milliseconds are truncated to whole seconds and then split by repeated subtraction. For
        // example, 3725000 ms gives 1 h 2 min 5 s and prints "1:02:05", while anything under an
        // hour drops the hour part, as in "02:05".
        long sek = duration / 1000;
        int m = 0, h = 0;
        while (sek >= 60) {
            sek -= 60;
            m++;
        }
        while (m >= 60) {
            m -= 60;
            h++;
        }

        String hh = "" + h;
        String sekk;
        if (sek < 10) {
            sekk = "0" + sek;
        } else {
            sekk = "" + sek;
        }
        String mm;
        if (m < 10) {
            mm = "0" + m;
        } else {
            mm = "" + m;
        }
        String time;
        if (h > 0) {
            time = hh + ":" + mm + ":" + sekk;
        } else {
            time = mm + ":" + sekk;
        }
        return time;
    }

    public static String getTimeInUnits(long duration) {
        // Days, hours and minutes are peeled off largest first, and the output shows at most two
        // units and drops a zero trailing unit. For example, 90061000 ms is 1 d 1 h 1 min 1 s and
        // prints "1d 1h".
        long sek = duration / 1000;
        int m = 0, h = 0, d = 0;
        while (sek >= 60 * 60 * 24) {
            sek -= 60 * 60 * 24;
            d++;
        }
        while (sek >= 60 * 60) {
            sek -= 60 * 60;
            h++;
        }
        while (sek >= 60) {
            sek -= 60;
            m++;
        }
        while (m >= 60) {
            m -= 60;
            h++;
        }
        while (h >= 24) {
            m -= 24;
            d++;
        }

        String time;
        if (d > 0 && h == 0) {
            time = d + "d";
        } else if (d > 0) {
            time = d + "d " + h + "h";
        } else if (h > 0 && m == 0) {
            time = h + "h";
        } else if (h > 0) {
            time = h + "h " + m + "min";
        } else if (m > 0 && sek == 0) {
            time = m + "min";
        } else if (m > 0) {
            time = m + "min " + sek + "s";
        } else {
            time = sek + "s";
        }
        return time;
    }

    public static String convertSave(String userName) {
        String save = "";
        // Each character is looked up in chars and its index written, with commas between entries,
        // e.g. "ab" becomes "10,11". Characters missing from chars are skipped with a console
        // message.
        String[] parts = userName.split("(?<=\\G.)");
        int i = 0;
        for (String part : parts) {
            int index = -1;
            for (int k = 0; k < chars.length; k++) {
                if (part.equals(chars[k])) {
                    index = k;
                    break;
                }
            }
            if (index != -1) {
                save += index;
                if (i < userName.length() - 1) {
                    save += ",";
                }
            } else {
                System.out.println("Convert String Error 1");
            }
            i++;
        }
        return save;
    }

    public static String convertLoad(String data) {
        String userName = "";
        // Reverses convertSave, and empty input is returned as is. If a part is not a number or is
        // out of range, the exception is printed and the characters decoded so far are returned.
        if (data.length() != 0) {
            try {
                String[] charsIndex = data.split(",");
                for (String part : charsIndex) {
                    userName += chars[Integer.parseInt(part)];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            data = userName;
        }
        return data;
    }

    public static void drawButton(ResourceManager r, SpriteBatch b, int x, int y, int w, int h, int sX, int sY, float scale, boolean pressed,float alpha) {
        // h2 is half the height rounded up, e.g. 15 for a height of 29, so the two end caps
        // together span at least h.
        int h2 = h / 2;
        if (h2 * 2 < h)
            h2++;
        // A square button draws one whole 256x256 tile, with sX and sY selecting the tile in
        // 256-pixel steps. Otherwise, the tile's left and right halves become the end caps, and a
        // 128-wide slice from its middle is stretched across w - h.
        if (w == h) {
            Util.drawImage(r.buttons, b, x, y, h, h, sX * 256, sY * 256, 256, 256, 0, scale);
        } else {
            Util.drawImage(r.buttons, b, x, y, h2, h, sX * 256, sY * 256, 128, 256, 0, scale);
            Util.drawImage(r.buttons, b, x + h2, y, w - h, h, sX * 256 + 64, sY * 256, 128, 256, 0, scale);
            Util.drawImage(r.buttons, b, x + w - h / 2, y, h2, h, sX * 256 + 128, sY * 256, 128, 256, 0, scale);
        }

        if (pressed) {
            Color color = b.getColor();
            float a = color.a;
            // The pressed overlay is drawn at half the given alpha over the button, and the batch
            // alpha is restored afterwards.
            color.a = 0.5f * alpha;
            b.setColor(color);
            if (w == h) {
                Util.drawImage(r.buttons, b, x, y, h, h, 1024, 256, 256, 256, 0, scale);
            } else {
                Util.drawImage(r.buttons, b, x, y, h2, h, 1024, 256, 128, 256, 0, scale);
                Util.drawImage(r.buttons, b, x + h2, y, w - h, h, 1024 + 64, 256, 128, 256, 0, scale);
                Util.drawImage(r.buttons, b, x + w - h / 2, y, h2, h, 1024 + 128, 256, 128, 256, 0, scale);
            }
            color.a = a;
            b.setColor(color);
        }
    }
    public static void drawButton(ResourceManager r, SpriteBatch b, int x, int y, int w, int h, int sX, int sY, boolean pressed) {
        // These overloads fill in scale 1, not pressed, and alpha 1 where those values are
        // omitted.
        drawButton(r, b, x,y, w, h,sX,sY, 1, pressed);
    }
    public static void drawButton(ResourceManager r, SpriteBatch b, int x, int y, int w, int h, int sX, int sY) {
        drawButton(r, b, x,y, w, h,sX,sY, 1, false);
    }
    public static void drawButton(ResourceManager r, SpriteBatch b, int x, int y, int w, int h, int sX, int sY, float scale, boolean pressed) {
        drawButton(r, b, x,y, w, h,sX,sY, scale, pressed, 1);
    }
}
