/*
 * Robolectric tests of the find-phone screen. Created with the screen off and the keyguard locked,
 * it must take a wake lock, disable the keyguard, loop a MediaPlayer, raise music volume to its
 * maximum and vibrate in a repeating pattern. Pause and stop leave it ringing. Only destroy
 * releases the player, restores the earlier volume, stops vibrating, releases the lock and
 * re-enables the keyguard. A second test covers the speaker switches and the custom toast.
 */
package com.jalrarel.remotecamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.os.Vibrator;
import android.widget.TextView;

import com.jalrarel.btnotification.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FindphoneActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
	private final KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);

	@Before
	public void hostKnowsTheAlarm() {
		// The host's MediaPlayer plays only media it has been told of, as a device knows its file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void ringsAndVibratesUntilDestroyed() {
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
		shadowOf(keyguard).setinRestrictedInputMode(true);
		// Level 3 is what destroy must restore after the screen raises music volume to its
		// maximum.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

		ActivityController<FindphoneActivity> controller = Robolectric.buildActivity(FindphoneActivity.class).setup();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
		// The private mPlayer field is read by reflection; destroy must set it back to null.
		MediaPlayer player = ReflectionHelpers.getField(controller.get(), "mPlayer");
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(shadowOf(vibrator).isVibrating());
		// The pattern alternates off and on times in ms: 200 off, 1000 on, twice. Repeat index 2
		// restarts at the third entry, so 200/1000 loops until cancelled.
		assertArrayEquals(new long[] {200, 1000, 200, 1000}, shadowOf(vibrator).getPattern());
		assertEquals(2, shadowOf(vibrator).getRepeat());

		// Leaving the foreground must not silence the alarm.
		controller.pause().stop();
		assertTrue(player.isPlaying());
		controller.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertNull(ReflectionHelpers.getField(controller.get(), "mPlayer"));
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertFalse(shadowOf(vibrator).isVibrating());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
	}

	@Test
	public void speakerAndToast() {
		FindphoneActivity activity = Robolectric.setupActivity(FindphoneActivity.class);
		// OpenSpeaker sets in-call mode with the speakerphone on; CloseSpeaker turns the
		// speakerphone off and leaves Bluetooth SCO on.
		activity.OpenSpeaker();
		assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
		assertTrue(audio.isSpeakerphoneOn());
		activity.CloseSpeaker();
		assertFalse(audio.isSpeakerphoneOn());
		assertTrue(audio.isBluetoothScoOn());

		activity.displayToast("found");
		// The toast uses a custom view, and its message TextView holds the string.
		TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
		assertEquals("found", message.getText().toString());
	}
}
