package com.jalrarel.btnotification;

import android.view.View;

import com.jalrarel.service.HttpToService;

/**
 * Asks the update server (update_url) for the newest version, off the UI thread, and posts its
 * answer, or null when there is none, to the about screen's handler.
 */
public class UpdateClickListener implements View.OnClickListener {
	private final AboutDeviceActivity activity;

	public UpdateClickListener(AboutDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The resource is read here on the UI thread. The request itself must stay on the new
		// thread, because Android forbids network calls on the main thread.
		final String url = activity.getString(R.string.update_url);
		new Thread() {
			@Override
			public void run() {
				String answer = null;
				try {
					answer = HttpToService.getRequest(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent even after a failure, so every tap ends in a toast or a download.
				activity.handler.obtainMessage(0, answer).sendToTarget();
			}
		}.start();
	}
}
