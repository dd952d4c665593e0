package com.jalrarel.btnotification;

import android.content.DialogInterface;

/**
 * "Yes" in the splash's Bluetooth dialog: turns Bluetooth on and plays the intro.
 */
public class EnableBluetoothListener implements DialogInterface.OnClickListener {
	private final SplashActivity activity;

	public EnableBluetoothListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Bluetooth is asked to turn on before the intro starts, so settings opens only after that
		// request.
		activity.bluetoothAdapter.enable();
		activity.playIntroAnimation();
	}
}
