/*
 * Drives each options-menu item on a started game: settings, help, about, restart and quit.
 * Settings are checked as a round trip: the game starts ConfigPage for a result, the page is built
 * from that intent, and its result is handed back to the game before play resumes. About is
 * checked before and after the registered flag is set. Restart is checked for resetting only the
 * stage being played.
 */
package com.tallarex.android.huarongroad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Vibrator;
import android.widget.CheckBox;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class MenuTest extends GameTest {

	@Test
	public void settingsShowTheStoredTicksAndOkStoresThemForTheNextMove() {
		HuarongRoad game = startGame();
		// The game's controller is kept here so its lifecycle can be driven around the settings
		// page.
		ActivityController<HuarongRoad> gameController = controller;
		menu(game, HuarongRoad.MSGID_CONFIG);
		// The page is built from this intent, so its checkboxes show what the game put in it: both
		// ticked after a first start.
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		// The game is paused and stopped as it would be while the settings page covers it.
		gameController.pause().stop();
		ConfigPage config = Robolectric.buildActivity(ConfigPage.class, started.intent).setup().get();
		CheckBox sound = config.findViewById(R.id.SoundCB), vibrate = config.findViewById(R.id.VibrateCB);
		assertTrue(sound.isChecked() && vibrate.isChecked());
		// This unticks sound and leaves vibration ticked.
		sound.performClick();
		config.findViewById(R.id.OkBTN).performClick();
		assertTrue(config.isFinishing());
		// Passes the page's result code and intent back to the game as the framework would on
		// return.
		shadowOf(game).receiveResult(started.intent, shadowOf(config).getResultCode(), shadowOf(config).getResultIntent());
		gameController.restart().resume();

		// Piece 8 moves from column 0 to 1 of row 4, with no slide sound because sound is now off,
		// but with vibration.
		tap(game.chessBtn[8]);
		assertEquals(13, game.chessMap[0][4][1]);
		assertFalse(slide(game).isPlaying());
		assertTrue(shadowOf((Vibrator) game.getSystemService(Activity.VIBRATOR_SERVICE)).isVibrating());
	}

	@Test
	public void settingsWithoutAStoredRowStartWithSoundOnAndVibrationOff() {
		// Built without an intent or stored settings, so the page shows its defaults.
		ConfigPage config = Robolectric.buildActivity(ConfigPage.class).setup().get();
		assertTrue(((CheckBox) config.findViewById(R.id.SoundCB)).isChecked());
		assertFalse(((CheckBox) config.findViewById(R.id.VibrateCB)).isChecked());
	}

	@Test
	public void helpShowsTheRulesUntilOk() {
		HuarongRoad game = startGame();
		menu(game, HuarongRoad.MSGID_HELP);
		assertEquals(game.getString(R.string.help_dialog_text), shadowOf(dialog()).getMessage().toString());
		assertFalse(click(AlertDialog.BUTTON_POSITIVE).isShowing());
	}

	@Test
	public void aboutShowsTheTrialTextThenTheRegisteredText() {
		HuarongRoad game = startGame();
		menu(game, HuarongRoad.MSGID_ABOUT);
		assertEquals(game.getString(R.string.about_dialog_text_trialuse), shadowOf(dialog()).getMessage().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		// The registered flag is written straight into preferences, and the next launch reads it.
		game.getSharedPreferences(Choicedialog.MY_PREFERENCES, 0).edit().putBoolean(Choicedialog.PREFERENCES_ISREGISTER, true).commit();
		// The agreement is already accepted and the copy is registered, so the menu can be opened
		// with no dialog to clear first.
		game = launch();
		menu(game, HuarongRoad.MSGID_ABOUT);
		assertEquals(game.getString(R.string.about_dialog_text_register), shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void restartPutsOnlyTheCurrentStageBackAndCancelKeepsIt() {
		HuarongRoad game = startGame();
		// This makes one move on stage 1 (index 0) and one on stage 2 (index 1), so a restart can
		// be checked against a stage that must keep its move.
		tap(game.chessBtn[8]);
		tap(game.nextBtn);
		tap(game.chessBtn[8]);
		menu(game, HuarongRoad.MSGID_RESTART);
		// Negative cancels the restart: the moved piece stays at column 1.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(13, game.chessMap[1][4][1]);
		menu(game, HuarongRoad.MSGID_RESTART);
		click(AlertDialog.BUTTON_POSITIVE);
		// Only stage index 1 returns to its original map, step count and piece position. Stage
		// index 0 keeps its move and its count of 1.
		assertArrayEquals(game.chessMapOrig[1], game.chessMap[1]);
		assertEquals("0", game.stepTV.getText().toString());
		assertEquals(0, game.chessBtn[8].getLeft());
		assertEquals(13, game.chessMap[0][4][1]);
		assertEquals(1, game.moveStep[0]);
	}

	@Test
	public void quitAsksThenFinishes() {
		HuarongRoad game = startGame();
		menu(game, HuarongRoad.MSGID_QUIT);
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		menu(game, HuarongRoad.MSGID_QUIT);
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}
}
