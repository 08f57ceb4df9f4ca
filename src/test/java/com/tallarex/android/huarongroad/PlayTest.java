/*
 * Plays stage 1 through real touches sent to the game's window and checks the board array
 * chessMap, the piece views, the step counter and the feedback. A piece with one free way moves
 * that way on any release. With several free ways it moves along the larger axis of the swipe, and
 * a tie goes horizontal. Stage navigation, clearing the last stage, saving on destroy and the home
 * key are checked against chessMapOrig and moveStep.
 */
package com.tallarex.android.huarongroad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import org.junit.Test;

public class PlayTest extends GameTest {

	@Test
	public void tapMovesAPieceWithOneFreeWayTogetherWithTheGridAndCountsTheStep() {
		HuarongRoad game = startGame();
		// On stage 1 piece 8 sits at row 4, column 0, with only its right side free.
		ChessPiece ding = game.chessBtn[8];
		tap(ding);
		assertEquals(0, game.chessMap[0][4][0]);
		assertEquals(13, game.chessMap[0][4][1]);
		// One column to the right means a left edge of exactly one cell width.
		assertEquals(game.perWidth, ding.getLeft());
		assertEquals("1", game.stepTV.getText().toString());
	}

	@Test
	public void swipeMovesAOneWayPieceItsWayOthersOneCellTheLargerAxisWinningATieHorizontalABlockedOneNot() {
		HuarongRoad game = startGame();
		ChessPiece ding = game.chessBtn[8];
		// An upward swipe still moves a piece that has one free way: it goes right.
		swipe(ding, 0, -60);
		assertEquals(13, game.chessMap[0][4][1]);
		assertEquals(game.perWidth, ding.getLeft());
		assertEquals("1", game.stepTV.getText().toString());
		// At column 1 the piece has more than one free way. Here vertical wins (60 > 20), and up
		// is blocked, so nothing moves and the count stays 1.
		swipe(ding, -20, -60);
		assertEquals(13, game.chessMap[0][4][1]);
		assertEquals("1", game.stepTV.getText().toString());
		// |40| equals |-40|, so the horizontal axis wins and the piece goes right to column 2, a
		// left edge of 2 * perWidth.
		swipe(ding, 40, -40);
		assertEquals(13, game.chessMap[0][4][2]);
		assertEquals(2 * game.perWidth, ding.getLeft());
		assertEquals("2", game.stepTV.getText().toString());
	}

	@Test
	public void aReleaseAtTheStartPointMovesNoPieceWithNoneOrSeveralFreeWays() {
		HuarongRoad game = startGame();
		// Piece 1 has no free way, and the second tap on piece 8 finds several free ways, so
		// neither of these taps moves anything.
		tap(game.chessBtn[1]);
		tap(game.chessBtn[8]);
		tap(game.chessBtn[8]);
		assertEquals(13, game.chessMap[0][4][1]);
		assertEquals(6, game.chessMap[0][0][1]);
		assertEquals("1", game.stepTV.getText().toString());
	}

	@Test
	public void aMoveSlidesAndVibrates() {
		HuarongRoad game = startGame();
		Vibrator vibrator = (Vibrator) game.getSystemService(HuarongRoad.VIBRATOR_SERVICE);
		tap(game.chessBtn[8]);
		assertTrue(shadowOf(vibrator).isVibrating());
		// A move vibrates for 500 ms.
		assertEquals(500, shadowOf(vibrator).getMilliseconds());
		assertTrue(slide(game).isPlaying());
	}

	@Test
	public void updateMovableStopsAtTheEdgesOfTheBoard() {
		HuarongRoad game = startGame();
		// Flags are cleared and then rebuilt from stage index 0's map, so only the board edges and
		// neighbouring pieces set them.
		game.resetMovable(game.chessBtn);
		game.updateMovable(game.chessBtn, game.chessMap[0]);
		ChessPiece zhangfei = game.chessBtn[0], caocao = game.chessBtn[1], zhaoyun = game.chessBtn[2];
		ChessPiece ding = game.chessBtn[8], yong = game.chessBtn[9];
		assertFalse(zhangfei.canMoveLeft || zhangfei.canMoveUp || caocao.canMoveUp || zhaoyun.canMoveRight);
		assertFalse(ding.canMoveLeft || ding.canMoveDown || yong.canMoveRight || yong.canMoveDown);
		assertTrue(ding.canMoveRight && yong.canMoveLeft);
	}

	@Test
	public void clearingAStageShowsTheStepsAndOkOrBackPutsItBack() {
		HuarongRoad game = startGame();
		toLastStage(game);
		AlertDialog pass = clearLastStage(game);
		// The message is the used-steps text, two spaces and the step count.
		assertEquals(game.getString(R.string.used_step_text) + "  1", shadowOf(pass).getMessage().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		assertStageBack(game);

		pass = clearLastStage(game);
		// The back key closes the pass dialog, and that also puts the stage back.
		pass.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(pass.isShowing());
		assertStageBack(game);
	}

	@Test
	public void stageButtonsStepThroughTheStagesEachKeepingItsPosition() {
		HuarongRoad game = startGame();
		// Previous on the first stage keeps index 0.
		tap(game.preBtn);
		assertEquals(0, game.playingMapIndex);
		int[] at = centre(game.nextBtn);
		// The next button shows its pressed image while the finger is down and its normal image
		// after release.
		touch(game.nextBtn, MotionEvent.ACTION_DOWN, at[0], at[1]);
		assertEquals(R.drawable.nextstepb, shadowOf(game.nextBtn.getBackground()).getCreatedFromResId());
		touch(game.nextBtn, MotionEvent.ACTION_UP, at[0], at[1]);
		assertEquals(R.drawable.nextstep, shadowOf(game.nextBtn.getBackground()).getCreatedFromResId());
		assertEquals(game.getString(R.string.stage_2), game.stageTV.getText().toString());
		tap(game.chessBtn[8]);
		tap(game.preBtn);
		assertEquals(game.getString(R.string.stage_1), game.stageTV.getText().toString());
		// Each stage keeps its own step count and piece positions when the player leaves it and
		// returns.
		assertEquals("0", game.stepTV.getText().toString());
		tap(game.nextBtn);
		assertEquals("1", game.stepTV.getText().toString());
		assertEquals(game.perWidth, game.chessBtn[8].getLeft());
		toLastStage(game);
		// Next on the last stage stays on stage 18.
		tap(game.nextBtn);
		assertEquals(game.getString(R.string.stage_18), game.stageTV.getText().toString());
	}

	@Test
	public void aNewStartRestoresTheSavedGame() {
		HuarongRoad game = startGame();
		tap(game.nextBtn);
		tap(game.chessBtn[8]);
		// Destroying the activity saves the game; the relaunch restores stage 2, its one step and
		// the moved piece.
		controller.pause().stop().destroy();
		game = launch();
		// The agreement is already accepted, so this positive click answers the trial dialog.
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(game.getString(R.string.stage_2), game.stageTV.getText().toString());
		assertEquals("1", game.stepTV.getText().toString());
		assertEquals(13, game.chessMap[1][4][1]);
		assertEquals(game.perWidth, game.chessBtn[8].getLeft());
	}

	@Test
	public void theHomeKeyPutsAClearedStageBackAndSaves() {
		HuarongRoad game = startGame();
		toLastStage(game);
		clearLastStage(game);
		// onKeyUp is called directly with the home key rather than dispatched through the window.
		game.onKeyUp(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HOME));
		idle();
		assertFalse(game.passDialog.isShowing());
		assertStageBack(game);
		// After the relaunch the game is still on index 17 with the stage put back, so the reset
		// was saved.
		game = launch();
		assertEquals(17, game.playingMapIndex);
		assertStageBack(game);
	}

	static void toLastStage(HuarongRoad game) {
		// Index 17 is the last stage, stage 18.
		while (game.playingMapIndex < 17)
			tap(game.nextBtn);
	}

	/** Stage 18 is cleared by one move of the 2x2 piece down. */
	static AlertDialog clearLastStage(HuarongRoad game) {
		// A 60 px drag down moves the 2x2 piece one row.
		swipe(game.chessBtn[1], 0, 60);
		assertTrue(game.passDialog.isShowing());
		return game.passDialog;
	}

	static void assertStageBack(HuarongRoad game) {
		assertArrayEquals(game.chessMapOrig[17], game.chessMap[17]);
		assertEquals(0, game.moveStep[17]);
		assertEquals("0", game.stepTV.getText().toString());
		// A top of 2 * perHeight places the 2x2 piece at row 2, its starting row.
		assertEquals(2 * game.perHeight, game.chessBtn[1].getTop());
	}
}
