/*
 * Checks the trial counter and lock, how the trial dialog can be left, the registration form, and
 * the boot broadcast. One test starts a separate local HTTP server as a child process and points
 * the form at it through the registerserver preference. openForm reaches the form through the
 * trial dialog's neutral button after giving the phone a device id. register sends a valid form
 * and polls until the progress dialog gives way to the answer's dialog.
 */
package com.tallarex.android.huarongroad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RegisterTest extends GameTest {
	/**
	 * The child process for the local registration server, stopped after each test.
	 */
	Process server;

	@After
	public void stopServer() {
		// This is null in tests that start no server.
		if (server != null)
			server.destroy();
	}

	@Test
	public void eachTryIsCountedDownToTheLockWhereOnlyRegisterOrQuitRemain() {
		launch();
		click(AlertDialog.BUTTON_POSITIVE);
		// Counts go 14 down to 0, one per launch, and each launch after the previous one is
		// destroyed counts as a new try. The sixteenth launch shows the lock text instead.
		for (int left = 14; left >= 0; left--) {
			assertEquals(context().getString(R.string.UsedCount_Content) + left, shadowOf(dialog()).getMessage().toString());
			click(AlertDialog.BUTTON_POSITIVE);
			controller.pause().stop().destroy();
			launch();
		}
		HuarongRoad game = controller.get();
		assertEquals(context().getString(R.string.UsedCount_Content_1), shadowOf(dialog()).getMessage().toString());
		// At the lock the neutral button is hidden. The positive button opens RegisterUI and
		// finishes the game.
		assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(RegisterUI.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void cancelOrBackOnTheTrialQuits() {
		HuarongRoad game = launch();
		click(AlertDialog.BUTTON_POSITIVE);
		// Negative on the trial dialog finishes the game.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
		game = launch();
		// On the second launch the agreement is stored, so the back key goes to the trial dialog
		// and quitting it that way also finishes the game.
		dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void aRegisteredCopySeesNoTrialDialog() {
		context().getSharedPreferences(Choicedialog.MY_PREFERENCES, 0).edit().putBoolean(Choicedialog.PREFERENCES_ISREGISTER, true).commit();
		HuarongRoad game = launch();
		// This positive click only accepts the agreement; the registered flag means no trial
		// dialog follows.
		click(AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog().isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void theFormShowsTheNameErrorThenTheMailError() {
		RegisterUI form = openForm();
		// A one-letter name is rejected before the mail is checked, and the next fill gives a
		// valid name with a mail that has no '@'.
		fill(form, "Z", "zhangsan@example.com");
		assertEquals(form.getString(R.string.str_username_error), shadowOf(dialog()).getTitle().toString());
		fill(form, "Zhang San", "zhangsan");
		assertEquals(form.getString(R.string.str_email_error), shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void theStandInServerRefusesAndTheFailureDialogShowsItsAnswer() throws Exception {
		// Launches the server source with this JVM's java on port 0. Its first output line is the
		// chosen port, and merged error output arrives on the same stream.
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/RegistrationServer.java", "0").redirectErrorStream(true).start();
		String port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		RegisterUI form = openForm();
		form.preferences.edit().putString("registerserver", "127.0.0.1:" + port).commit();
		// The answer's dialog title is the failure text, and its message is the server's body:
		// RegisterFailed: followed by the sent name.
		assertEquals(form.getString(R.string.register_failed) + ":RegisterFailed:Zhang San", register(form));
	}

	@Test
	public void noAnswerShowsTheFailureDialogWithTheError() {
		RegisterUI form = openForm();
		// Nothing listens on loopback port 1, so the request fails and the message starts with
		// Error5:.
		form.preferences.edit().putString("registerserver", "127.0.0.1:1").commit();
		assertTrue(register(form).startsWith(form.getString(R.string.register_failed) + ":Error5:"));
	}

	@Test
	public void cancelReturnsToTheGame() {
		RegisterUI form = openForm();
		// Cancel starts the game and finishes the form.
		form.mRegisterCancel.performClick();
		assertEquals(HuarongRoad.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertTrue(form.isFinishing());
	}

	@Test
	public void theBootBroadcastStartsTheGameInANewTask() {
		context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HuarongRoad.class.getName(), started.getComponent().getClassName());
		// The receiver starts the activity from outside an activity, so the intent carries
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	/** The register button of the trial dialog, on a phone with an IMEI. */
	static RegisterUI openForm() {
		HuarongRoad game = launch();
		click(AlertDialog.BUTTON_POSITIVE);
		// Neutral on the trial dialog starts RegisterUI and finishes the game.
		click(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(game.isFinishing());
		// The device id is set before the form is built, so the form has an IMEI when it is
		// created.
		shadowOf((TelephonyManager) game.getSystemService(Activity.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		return Robolectric.buildActivity(RegisterUI.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	static void fill(RegisterUI form, String name, String mail) {
		form.mRegisterNameEdit.setText(name);
		form.mRegisterMailEdit.setText(mail);
		form.mRegisterOk.performClick();
		idle();
	}

	/** Sends a valid form and waits for the answer's dialog: its title and message. */
	static String register(RegisterUI form) {
		fill(form, "Zhang San", "zhangsan@example.com");
		// myDialog is the form's progress dialog, shown while the request is under way.
		assertTrue(form.myDialog.isShowing());
		// Polls for up to 200 * 50 ms = 10 s, idling the main looper so the answer's handler can
		// run. It stops once the progress dialog has closed and another dialog is on top.
		for (int i = 0; i < 200 && (form.myDialog.isShowing() || dialog() == form.myDialog); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// handleMessage interrupts the thread it runs on, which is this one
			}
			idle();
		}
		// Clears any interrupt left on this thread so it does not cut short later sleeps.
		Thread.interrupted();
		// The register_sorry text is removed from the message, leaving only the server's answer or
		// the error.
		return shadowOf(dialog()).getTitle() + ":" + shadowOf(dialog()).getMessage().toString().replace(form.getString(R.string.register_sorry), "");
	}
}
