package com.fentara.collector;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.fentara.collector.game.Game;
import com.fentara.collector.gui.Button;
import com.fentara.collector.stubs.StubGL;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

/**
 * The host's part of the phone under Robolectric: it starts AndroidLauncher, gives libGDX a surface,
 * draws frames as GLSurfaceView's thread would and idles the main looper after each, as the UI
 * thread would. Touches go to the game view as MotionEvents.
 */
public class Host {

	public static final int WIDTH = 1080, HEIGHT = 1920;

	public final ActivityController<AndroidLauncher> controller;
	public final AndroidLauncher activity;
	private final Object gl = StubGL.create();

	public Host() {
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		activity = controller.get();
		idle();
		Gdx.gl = Gdx.gl20 = (GL20) gl;
		graphics().onSurfaceChanged((GL10) gl, WIDTH, HEIGHT);
		frame();
	}

	public Main main() {
		return activity.game;
	}

	public Game game() {
		return activity.game.g;
	}

	private AndroidGraphics graphics() {
		return (AndroidGraphics) Gdx.graphics;
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frame() {
		graphics().onDrawFrame((GL10) gl);
		idle();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/**
	 * Advances game time as Main does each frame, in steps of at most a second.
	 */
	public void play(long ms) {
		for (; ms > 0; ms -= 1000) {
			game().update(Math.min(ms, 1000));
		}
		frame();
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		graphics().getView().dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	public void down(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void drag(int x, int y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void up(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(int x, int y) {
		down(x, y);
		up(x, y);
	}

	/**
	 * Taps the bottom bar's button in slot 1 (left) to 5 (right), where Buttons.render puts it.
	 */
	public void slot(int slot) {
		int h = game().BAR_HEIGHT * 12 / 10;
		tap(main().getWidth() * (slot - 1) / 5 + main().getWidth() / 10, main().getHeight() - h / 2);
	}

	/**
	 * Opens the dialog of a bottom bar slot and lets its opening animation run out.
	 */
	public void open(int slot) {
		slot(slot);
		play(300);
	}

	public void tap(Button b) {
		tap(b.x + b.w / 2, b.y + b.h / 2);
	}

	/**
	 * Taps the middle of a control whose position and size the code keeps in the named fields.
	 */
	public void tap(Object o, String x, String y, String w, String h) throws ReflectiveOperationException {
		tap(number(o, x) + number(o, w) / 2, number(o, y) + number(o, h) / 2);
	}

	/**
	 * Selects the right tab of a dialog with two tabs (shop, prestige).
	 */
	public void secondTab(Object dialog) throws ReflectiveOperationException {
		tap(number(dialog, "x") + number(dialog, "w") * 3 / 4,
				number(dialog, "y") + number(dialog, "leisteH") + number(dialog, "leisteH2") / 2);
		frame();
	}

	/**
	 * Clicks a button of the AlertDialog shown last, such as the consent form's.
	 */
	public void click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
	}

	public void consent() {
		click(DialogInterface.BUTTON_POSITIVE);
	}

	public void back() {
		activity.onBackPressed();
		idle();
	}

	/**
	 * Pausing waits for the render thread to take the pause, so frames run on a second thread
	 * meanwhile. GLSurfaceView's own thread may take it instead: its queue is drained before this
	 * returns, so Main.pause has run by then.
	 */
	public void pause() throws InterruptedException {
		AtomicBoolean paused = new AtomicBoolean();
		Thread renderer = new Thread(() -> {
			while (!paused.get()) {
				graphics().onDrawFrame((GL10) gl);
				Thread.yield();
			}
		});
		renderer.start();
		controller.pause();
		paused.set(true);
		renderer.join();
		CountDownLatch drained = new CountDownLatch(1);
		((GLSurfaceView) graphics().getView()).queueEvent(drained::countDown);
		drained.await(2, TimeUnit.SECONDS);
		idle();
	}

	public void resume() {
		controller.resume();
		frame();
	}

	private static Field field(Object o, String name) throws ReflectiveOperationException {
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}

	/**
	 * Reads a field that the code keeps to itself, such as a control's position from its last render.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object o, String name) throws ReflectiveOperationException {
		return (T) field(o, name).get(o);
	}

	public static int number(Object o, String name) throws ReflectiveOperationException {
		return ((Number) get(o, name)).intValue();
	}

	public static void set(Object o, String name, Object value) throws ReflectiveOperationException {
		field(o, name).set(o, value);
	}
}
