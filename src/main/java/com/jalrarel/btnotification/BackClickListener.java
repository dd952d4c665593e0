package com.jalrarel.btnotification;

import android.view.View;

/**
 * The about screen's Back button: closes it.
 */
public class BackClickListener implements View.OnClickListener {
	private final AboutDeviceActivity activity;

	public BackClickListener(AboutDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
