/*
 * A main-looper handler that makes the splash screen open the settings on message 1000 and ignores
 * every other message, so goToSettings runs on the UI thread.
 */
package com.jalrarel.btnotification;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Opens the settings when the splash's intro ends (message 1000).
 */
public class SplashHandler extends Handler {
	private final SplashActivity activity;

	public SplashHandler(SplashActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			activity.goToSettings();
		}
	}
}
