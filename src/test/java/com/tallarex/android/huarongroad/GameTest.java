package com.tallarex.android.huarongroad;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
