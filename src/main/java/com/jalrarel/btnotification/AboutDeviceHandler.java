package com.jalrarel.btnotification;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.jalrarel.service.DownLoadandUpgradeService;

/**
 * Acts on the update server's answer: its first line is the newest version name, its second the
 * APK's URL. Another version than this one starts the download.
 */
public class AboutDeviceHandler extends Handler {
	private final AboutDeviceActivity activity;

	public AboutDeviceHandler(AboutDeviceActivity activity) {
		// The main looper makes the toasts and startService run on the UI thread, whichever thread
		// posts the message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A null answer, which is posted when the request fails, becomes an empty array and so
		// shows update_failed.
		String[] answer = msg.obj == null ? new String[0] : ((String) msg.obj).trim().split("\n");
		// The next branch reads SettingActivity.getInstance(), so the settings screen must have
		// been created before this message arrives.
		if (answer.length < 2) {
			Toast.makeText(activity, R.string.update_failed, Toast.LENGTH_SHORT).show();
		} else if (answer[0].trim().equals(SettingActivity.getInstance().getVersion())) {
			Toast.makeText(activity, R.string.latest_version, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(activity, DownLoadandUpgradeService.class);
			intent.putExtra("fileName", answer[1].trim());
			activity.startService(intent);
		}
	}
}
