package com.jalrarel.btnotification;

import android.content.DialogInterface;

/**
 * "No" in the splash's Bluetooth dialog: closes the app.
 */
public class CancelBluetoothListener implements DialogInterface.OnClickListener {
	private final SplashActivity activity;

	public CancelBluetoothListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Finishing the splash before its intro plays means the settings screen is never opened.
		activity.finish();
	}
}
