/*
 * Robolectric tests of the phone-state broadcast. Each test starts MainService, puts the audio in
 * in-call mode with the speaker on, sets the call state to idle and sends
 * ACTION_PHONE_STATE_CHANGED. With MainService's flag set, going idle restores normal mode, turns
 * the speaker off and clears the flag. With the flag unset, the audio is left as it was.
 */
package com.jalrarel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelephoneServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
	private MainService service;

	@Before
	public void callEndsWithAudioSwitched() {
		// setupService runs onCreate, which makes this service the MainService instance.
		service = Robolectric.setupService(MainService.class);
		audio.setMode(AudioManager.MODE_IN_CALL);
		audio.setSpeakerphoneOn(true);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_IDLE);
	}

	private void phoneStateChanged() {
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		// Idling the main looper delivers the broadcast to its receiver before the assertions run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void idleSwitchesTheAudioBackWhenTheFlagIsSet() {
		service.setFlag(true);
		phoneStateChanged();
		assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
		assertFalse(audio.isSpeakerphoneOn());
		assertFalse(service.getFlag());
	}

	@Test
	public void idleLeavesTheAudioWhenTheFlagIsUnset() {
		phoneStateChanged();
		assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
		assertTrue(audio.isSpeakerphoneOn());
	}
}
