package com.tallarex.android.huarongroad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import java.lang.reflect.Field;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts the game as a phone's launcher does, with the device's media described first. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	static final String PACKAGE = "com.tallarex.android.huarongroad";

	@Before
	public void describeMedia() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + PACKAGE + "/" + R.raw.slide),
				new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static ActivityController<HuarongRoad> controller;

	/** The manifest's MAIN/LAUNCHER activity, created, started and resumed. */
	static HuarongRoad launch() {
		Intent launcher = context().getPackageManager().getLaunchIntentForPackage(PACKAGE);
		Assert.assertEquals(HuarongRoad.class.getName(), launcher.getComponent().getClassName());
		controller = Robolectric.buildActivity(HuarongRoad.class, launcher).setup();
		idle();
		return controller.get();
	}

	/** A first start: accept the agreement, then take a trial. */
	static HuarongRoad startGame() {
		HuarongRoad game = launch();
		click(AlertDialog.BUTTON_POSITIVE);
		click(AlertDialog.BUTTON_POSITIVE);
		return game;
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Clicks a button of the dialog on top and returns that dialog. */
	static AlertDialog click(int which) {
		AlertDialog dialog = dialog();
		Button button = dialog.getButton(which);
		button.performClick();
		idle();
		return dialog;
	}

	/** A finger put on the view at its centre, moved by (dx, dy) and lifted, through the game's window. */
	static void swipe(View view, int dx, int dy) {
		int[] at = centre(view);
		int x = at[0], y = at[1];
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
		touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	static int[] centre(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
	}

	static void tap(View view) {
		swipe(view, 0, 0);
	}

	static void touch(View view, int action, int x, int y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		((Activity) view.getContext()).dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	/** Picks an item of the game's options menu. */
	static void menu(HuarongRoad game, int item) {
		game.openOptionsMenu();
		shadowOf(game).clickMenuItem(item);
		idle();
	}

	/** The game's own slide sound player. */
	static MediaPlayer slide(HuarongRoad game) {
		try {
			Field player = HuarongRoad.class.getDeclaredField("myMediaPlayer");
			player.setAccessible(true);
			return (MediaPlayer) player.get(game);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
