package com.jalrarel.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;

/**
 * Runs while the app does; remembers whether the audio was switched for a call, so that
 * TelephoneService can switch it back when the call ends.
 */
public class MainService extends Service {
	private static MainService instance = null;
	/**
	 * Starts false. It is true from a call's audio switch until TelephoneService switches the
	 * audio back and clears it.
	 */
	private boolean flag = false;

	public static MainService getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public void onDestroy() {
		// Cleared before teardown, so getInstance() gives null once the service is gone. Callers
		// must check for that.
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started only, never bound; null refuses binding.
		return null;
	}

	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Switches the phone's audio back after a call: normal mode, speakerphone off.
	 */
	public void setAudiodial() {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(false);
	}
}
