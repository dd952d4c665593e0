/*
 * Robolectric tests of the splash screen for both Bluetooth states, set on the shadow adapter.
 * With Bluetooth on, no dialog appears and the intro opens the settings after one second. With
 * Bluetooth off, a dialog waits: Yes enables Bluetooth and plays the intro, and No finishes the
 * splash. assertOpensSettingsAfterIntro advances the paused main looper by a second and builds a
 * SettingActivity from the started intent.
 */
package com.jalrarel.btnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private static void setBluetooth(boolean on) {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
	}

	/** The intro's one-second fade and message 1000. */
	private static void assertOpensSettingsAfterIntro(SplashActivity splash) {
		// Advancing one second of looper time lets the intro finish and message 1000 reach
		// SplashHandler.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Creating the settings screen from the very intent the splash started shows that the
		// intent works and that the new screen registers itself.
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
		assertSame(settings, SettingActivity.getInstance());
	}

	@Test
	public void bluetoothOnOpensSettingsAfterOneSecond() {
		setBluetooth(true);
		Context app = RuntimeEnvironment.getApplication();
		// The launch intent proves the manifest makes SplashActivity the app's entry point.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertOpensSettingsAfterIntro(splash);
	}

	@Test
	public void bluetoothOffAsksAndYesTurnsItOnThenOpensSettings() {
		setBluetooth(false);
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Two seconds with the dialog unanswered must start nothing, because the intro plays only
		// after Yes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work queued by the click before Bluetooth is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertOpensSettingsAfterIntro(splash);
	}

	@Test
	public void bluetoothOffAndNoClosesTheApp() {
		setBluetooth(false);
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// After No, nothing is started even after two seconds, and Bluetooth stays off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
	}
}
