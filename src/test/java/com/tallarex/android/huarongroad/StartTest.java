/*
 * Covers the start sequence: the agreement on the first launch, then the trial dialog with its
 * countdown, then the stage 1 board. Refusing or cancelling the agreement finishes the game. A
 * second start skips the agreement, counts the next try and opens DateBase.db. Sound and vibration
 * settings passed as start extras are taken and saved with the game. One test draws the board with
 * the agreement over it into a PNG using native graphics.
 */
package com.tallarex.android.huarongroad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

public class StartTest extends GameTest {

	/** The README's start: the first screen, the agreement over stage 1, saved as target/start.png. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void firstStartShowsTheAgreementOverTheBoard() throws Exception {
		// At launch the board is already laid out on stage 1 behind the agreement.
		HuarongRoad game = launch();
		AlertDialog eula = dialog();
		assertTrue(eula.isShowing());
		assertEquals(context().getString(R.string.eula_title), shadowOf(eula).getTitle().toString());
		assertEquals(context().getString(R.string.stage_1), game.stageTV.getText().toString());

		View board = game.getWindow().getDecorView();
		View front = eula.getWindow().getDecorView();
		// The board is drawn full size and dimmed with black at alpha 120, then the dialog's
		// window is drawn centred over it. NATIVE mode makes these draws produce real pixels.
		Bitmap picture = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		board.draw(canvas);
		canvas.drawARGB(120, 0, 0, 0);
		canvas.translate((board.getWidth() - front.getWidth()) / 2f, (board.getHeight() - front.getHeight()) / 2f);
		front.draw(canvas);
		// The file goes into the target directory, which must already exist.
		try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void acceptThenTrialLeavesTheBoardOfStageOne() {
		HuarongRoad game = launch();
		// click returns the agreement dialog, so the check below proves the dialog on top is now a
		// new one: the trial dialog with 14 tries left.
		AlertDialog trial = click(AlertDialog.BUTTON_POSITIVE);
		assertNotSame(trial, dialog());
		assertEquals(context().getString(R.string.UsedCount_Content) + "14", shadowOf(dialog()).getMessage().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog().isShowing());
		assertFalse(game.isFinishing());
		assertEquals(context().getString(R.string.stage_1), game.stageTV.getText().toString());
		assertEquals("0", game.stepTV.getText().toString());
	}

	@Test
	public void refusingTheAgreementFinishes() {
		HuarongRoad game = launch();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void cancellingTheAgreementFinishes() {
		HuarongRoad game = launch();
		// cancel goes through the agreement's cancel listener, which finishes the game like a
		// refusal does.
		dialog().cancel();
		idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void secondStartSkipsTheAgreementCountsTheNextTryAndOpensTheSameDatabase() {
		// The first start takes one try, so the second shows 13 left and no agreement.
		startGame();
		controller.pause().stop().destroy();
		HuarongRoad game = launch();
		assertEquals(context().getString(R.string.UsedCount_title), shadowOf(dialog()).getTitle().toString());
		assertEquals(context().getString(R.string.UsedCount_Content) + "13", shadowOf(dialog()).getMessage().toString());
		assertEquals(context().getDatabasePath("DateBase.db").getPath(), game.db.getPath());
	}

	@Test
	public void aStartWithSettingsInItsExtrasTakesThemAndSavesTheGame() {
		startGame();
		controller.pause().stop().destroy();
		// The extras turn sound off and vibration on, as the settings page's result would.
		Intent withSettings = new Intent(context(), HuarongRoad.class).putExtra("isSoundOn", false).putExtra("isVibrateOn", true);
		controller = Robolectric.buildActivity(HuarongRoad.class, withSettings).setup();
		idle();
		HuarongRoad game = controller.get();
		// This positive click answers the trial dialog, since the agreement was accepted on the
		// first start.
		click(AlertDialog.BUTTON_POSITIVE);
		tap(game.chessBtn[8]);
		assertFalse(slide(game).isPlaying());
		assertTrue(shadowOf((Vibrator) game.getSystemService(Activity.VIBRATOR_SERVICE)).isVibrating());
		controller.pause().stop().destroy();
		// The move on row 4 was saved by destroy and is restored by a fresh launch.
		assertEquals(13, launch().chessMap[0][4][1]);
	}
}
