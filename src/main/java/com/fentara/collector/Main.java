/*
 * Runs the libGDX application: it owns the camera, sprite batch, game state, resources and the
 * platform bridge `s`, and forwards lifecycle and touch events to `Game`. `create` loads
 * resources, then builds and loads the game, sets up a y-down camera and registers this object as
 * the input processor. Each `render` first runs `update`. `update` passes the elapsed milliseconds
 * to the game, pushes leaderboard scores every 30 s and saves every 60 s. `pause` saves and
 * records the time, which `resume` reads to decide whether offline-production state is reset.
 */
package com.fentara.collector;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fentara.collector.extra.Achievements;
import com.fentara.collector.game.Game;
import com.fentara.collector.gui.Util;

public class Main extends ApplicationAdapter implements InputProcessor {
	public OrthographicCamera camera;
	private SpriteBatch batch;
	public Game g;
	public ResourceManager r;
	private long lastUpdateTime=0;

	private long lastSaveTime = 0;
	private boolean firstUpdate = true;
	/**
	 * Starts at construction time, so the first periodic leaderboard push comes 30 s after start
	 * rather than on the first frame.
	 */
	private long lastGooglePlayUpdateTime = System.currentTimeMillis();
	public SaveGame s;

	/**
	 * Written by `pause` and compared in `resume` to measure how long the app was in the
	 * background.
	 */
	private long timeWhenAppPause;

	private boolean isEuUser;
	
	public Main(SaveGame s) {
		this.s = s;
	}
	
	@Override
	public void create () {
		// Resources are filled before the `Game` is constructed and its saved state loaded.
		r = new ResourceManager();
		r.loadImages();
		
		g = new Game(this);
		g.load();
		
		batch = new SpriteBatch();
		camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// Passing true makes y grow downward, so raw screen touch coordinates can go straight to
		// the game, and it matches the font that is generated flipped.
		camera.setToOrtho(true, Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		batch.setProjectionMatrix(camera.combined);
		
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void render () {
		update();
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		Gdx.gl.glClearColor(Util.f(161), Util.f(209), Util.f(170), 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
		batch.begin();
		
		g.render(batch);
		
		batch.end();
	}
	
	private void update() {
		// On the first call both timestamps are still zero and are set to now, so the first delta
		// is 0 and the first save comes 60 s later.
		if(lastUpdateTime==0) lastUpdateTime = System.currentTimeMillis();
		if(lastSaveTime==0) lastSaveTime = System.currentTimeMillis();
		
		// For example, at 60 frames per second this is about 16 ms.
		long mSeit = System.currentTimeMillis()-lastUpdateTime;
		g.update(mSeit);
		
		// Google Play Update Leaderboards
		if(System.currentTimeMillis()-lastGooglePlayUpdateTime>30000) {
			lastGooglePlayUpdateTime = System.currentTimeMillis();
			updateGooglePlayLeaderboards();
		}
		// Save
		if(System.currentTimeMillis()-lastSaveTime>60000) {
			lastSaveTime=System.currentTimeMillis();
			g.save();
			g.saveBackup();
		}

		if(firstUpdate) {
			firstUpdate = false;
		}
		
		// Taken after the work, so the next delta spans from the end of this update, including
		// rendering, to the start of the next.
		lastUpdateTime = System.currentTimeMillis();
	}
	
	@Override
	public void pause() {
		g.save();
		
		timeWhenAppPause = System.currentTimeMillis();
		
		// Update Google Play Leaderboards
		if(System.currentTimeMillis()-lastGooglePlayUpdateTime>10000) {
			lastGooglePlayUpdateTime = System.currentTimeMillis();
			updateGooglePlayLeaderboards();
		}
	}
	
	public void updateGooglePlayLeaderboards() {
		s.updateLeaderbord(Achievements.leaderboard_goldenscrap, g.data.prestige.goldenScrap.value());
		s.updateLeaderbord(Achievements.leaderboard_collectedbarrels, g.data.barrelsCollected.value());

	}
	
	@Override
	public void dispose() { 
		g.dispose();
	}
	
	@Override
	public void resume() {
		// After more than 10 s away, the offline reward may be given again. The dialog is re-armed
		// only if this resume was not flagged as a return from an ad, and that ad flag is then
		// cleared.
		if(System.currentTimeMillis() - timeWhenAppPause > 10000) {
			g.dialogs.offlineProduction.offlineProductionRewardGiven=false;
			if(!g.dialogs.boostDialog.adEventResume) {
				g.dialogs.offlineProduction.offlineProductionDialogShown=false;
			}
			g.dialogs.boostDialog.adEventResume=false;
		}
	}

	@Override
	public void resize(int width, int height) {
		// Reads the current size from `Gdx.graphics`; the batch gets the new projection on the
		// next `render`.
		camera.setToOrtho(true, Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Returning false reports the event as unhandled to libGDX.
		g.touchDown(screenX, screenY, pointer);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		g.touchUp(screenX, screenY, pointer);
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		g.touchDragged(screenX, screenY, pointer);
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;

	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	public int getWidth() {
		return Gdx.graphics.getWidth();
	}
	
	public int getHeight() {
		// While a banner is loaded and `upgrades.value()` is 0, the usable height excludes the
		// banner height.
		if(s.isBannerLoaded() && g.data.upgrades.value()==0) 
		{
			return Gdx.graphics.getHeight()-s.getBannerHeight();
		}
		return Gdx.graphics.getHeight();
	}

	/**
	 * @return true if android backbutton is allowed to react
	 */
	public boolean onBackPressed(){
		// Back is allowed only after resources finished loading and when no dialog consumed the
		// press; the null checks let this run before `create` has built the game.
		return !ResourceManager.isLoading && (g==null || g.dialogs==null || !g.dialogs.onBackPressed());
	}

	public boolean isEuUser(){
		return isEuUser;
	}

	public void updateIsEuUser(){
		isEuUser = true;
	}

}
