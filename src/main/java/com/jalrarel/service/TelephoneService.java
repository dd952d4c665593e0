package com.jalrarel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

/**
 * 当有电话获取时执行
 * 
 */
public class TelephoneService extends BroadcastReceiver {
	private WeakReference<Context> mApp;
	private TelephonyManager tm;
	private MainService service;

	@Override
	public void onReceive(Context context, Intent intent) {
		mApp = new WeakReference<Context>(context);
		tm = (TelephonyManager) mApp.get().getSystemService(
				Context.TELEPHONY_SERVICE);
		service = MainService.getInstance();
		// Only the idle state is handled; ringing and off-hook are ignored.
		switch (tm.getCallState()) {
		case TelephonyManager.CALL_STATE_IDLE:
			// Clearing the flag makes this run once, so later idle broadcasts skip the audio
			// switch.
			if (service.getFlag()) {
				service.setAudiodial(); // 音频切换
				service.setFlag(false);
			}
			break;
		}

	}
}
