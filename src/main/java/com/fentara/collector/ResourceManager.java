/*
 * Loads the shared drawing resources into one instance that is held by `Main`: the texture atlas
 * regions, a generated font and a shader. The static `isLoading` flag is true until `loadImages`
 * completes and is read by `Main.onBackPressed`.
 */
package com.fentara.collector;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.fentara.collector.gui.Shader;
import com.fentara.collector.gui.Texte;
import com.fentara.collector.gui.Util;

import java.util.Iterator;

public class ResourceManager {

	/**
	 * Static so `Main.onBackPressed` can read it without an instance; it starts true, so back is
	 * refused until loading ends.
	 */
	public static boolean isLoading = true;
	public static boolean error = false;

	/**
	 * libGDX `findRegion` returns null for a name the atlas lacks.
	 */
	public TextureRegion tonnen, colors, icons; // from atlas

	public BitmapFont font;

	public TextureRegion buttons;
	public TextureRegion shadow;

	public Shader shadowShader;

	public TextureRegion dialog;

	
	void loadImages(){
		isLoading = true;
		// The font is generated before `Texte.create` runs.
		loadFont();
		Texte.create();

		TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("drawable/atlas.atlas"));
		
		// Linear filtering keeps atlas images smooth when they are drawn at the scaled sizes
		// computed from the screen width.
		for(Iterator<Texture> it = atlas.getTextures().iterator() ; it.hasNext();) {
			Texture texture = it.next();
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}


		tonnen = atlas.findRegion("tonne");
		colors = atlas.findRegion("colors");
		buttons = atlas.findRegion("buttons");
		icons = atlas.findRegion("icons");
		shadow = atlas.findRegion("shadow");
		dialog = atlas.findRegion("dialog");

	
		shadowShader = new Shader();

		isLoading = false;
	}
	
	private void loadFont() {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font.ttf"));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = Util.schrifth;
		parameter.characters = Util.FONT_CHARACTERS;
		// Flipped glyphs are needed because the camera is set up y-down.
		parameter.flip = true;
		parameter.minFilter = TextureFilter.Linear;
		parameter.magFilter = TextureFilter.Linear;
		font = generator.generateFont(parameter);
		// The generator is needed only to build the font, so it is disposed right after.
		generator.dispose(); 
		// Lets text sit at fractional positions, since sizes and offsets are computed as fractions
		// of the screen.
		font.setUseIntegerPositions(false);
	}
	
	
}
