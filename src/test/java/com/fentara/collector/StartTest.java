/*
 * Boots the game through Host under Robolectric and checks that start-up has finished loading:
 * main.r has its font, tonnen, dialog and shadow shader, and a game exists. It then checks that
 * running frames produces draw calls.
 */
package com.fentara.collector;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startLoadsResourcesAndDrawsTheGame() throws Exception {
		Host host = new Host();
		Main main = host.main();
		assertFalse(ResourceManager.isLoading);
		assertNotNull(main.r.font);
		assertNotNull(main.r.tonnen);
		assertNotNull(main.r.dialog);
		assertNotNull(main.r.shadowShader.getBlackShader());
		assertNotNull(host.game());

		// batch is private in Main, so it is read by reflection. SpriteBatch's totalRenderCalls is
		// cumulative, so a rise after three frames shows that the frames drew something.
		Field field = Main.class.getDeclaredField("batch");
		field.setAccessible(true);
		SpriteBatch batch = (SpriteBatch) field.get(main);
		int before = batch.totalRenderCalls;
		host.frames(3);
		assertTrue(batch.totalRenderCalls > before);
	}
}
