/*
 * Runs a find-the-phone alarm for as long as this activity lives. Creation wakes the screen if it
 * is off, dismisses the lock screen if it is showing, plays a looping alarm sound at the music
 * stream's maximum volume and starts a repeating vibration; destruction undoes each of these.
 * mediastart and mediastop are the paired entry and exit, and the fields hold the player,
 * vibrator, locks and saved volume that the stop path releases or restores. The speaker-routing
 * and toast helpers are public methods apart from that lifecycle.
 */
package com.jalrarel.remotecamera;

import android.app.Activity;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarel.btnotification.R;

public class FindphoneActivity extends Activity {
	private  final String TAG = "FindphoneActivity";
	private MediaPlayer mPlayer = null;
	private Vibrator vibrator = null;
	/**
	 * Music stream level read in audiostart and written back in audiostop, so the forced maximum
	 * does not outlast the activity.
	 */
	private int currVolume;
	private TextView textview;
	/**
	 * Both locks stay null unless the screen was off or the keyguard was showing at start;
	 * mediastop checks each for null before releasing it.
	 */
	private PowerManager.WakeLock wakeLock = null;
	private KeyguardManager.KeyguardLock keyguardLock = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findphone);
		// The alarm starts as soon as the layout is set; onPause and onStop only log, so it keeps
		// sounding until onDestroy.
		mediastart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
        Log.i(TAG, "mediastop onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
        Log.i(TAG, "mediastop onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "mediastop onDestroy");
		// Restores the volume, stops sound and vibration, and releases whichever locks mediastart
		// acquired.
		mediastop();
	}
	
	private void mediastart() {
		Log.i(TAG, "mediastart");
		lightScreen();
		unlockKeyguard();
		audiostart();
		vibratorstart();
	}
	
	private void mediastop() {
		Log.i(TAG, "mediastop");
		audiostop();
		vibratorstop();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
	}
	
	private void audiostart() {
		Log.i(TAG, "audiostart");
		AudioManager mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);	
		int maxVolume = mAudioManager.getStreamMaxVolume (AudioManager.STREAM_MUSIC);
		// Saved before the volume is raised, so a level of 5 out of 15 becomes 15 during the alarm
		// and is set back to 5 by audiostop.
		currVolume = mAudioManager.getStreamVolume (AudioManager.STREAM_MUSIC);
		if (mPlayer == null) {
			Log.i(TAG, "audiostart create");
			mPlayer = MediaPlayer.create(this, R.raw.alarm);
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);  
			// Flag 0 changes the volume without showing the system volume panel; the maximum is
			// applied only when the player is first created.
			mAudioManager.setStreamVolume (AudioManager.STREAM_MUSIC, maxVolume, 0);
			mPlayer.setLooping(true);
		}
		// Runs on every call, so calling audiostart again with an existing player resumes it
		// without raising the volume again.
		mPlayer.start();
	}

	private void audiopause() {
		if (mPlayer != null) {
			mPlayer.pause();
		}
	}

	private void audiostop() {
		Log.i(TAG, "audiostop");
		AudioManager mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		mAudioManager.setStreamVolume (AudioManager.STREAM_MUSIC, currVolume, 0);	
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}		
	}

	private void vibratorstart() {
		Log.i(TAG, "vibratorstart");

		if (vibrator == null) {
			Log.i(TAG, "vibratorstart create");
			vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);	
		}

		long[] pattern = {
			200, 1000, 200, 1000
		};
		// Repeat index 2 loops from the third element: after the first 200 ms pause and 1000 ms
		// buzz, it cycles 200 ms off and 1000 ms on until cancel is called.
		vibrator.vibrate(pattern, 2);	
	}

	private void vibratorstop() {
		Log.i(TAG, "vibratorstop");
		if (vibrator != null) {
			// cancel ends the repeating pattern; the vibrator reference is kept for reuse.
			vibrator.cancel();
		}
	}

	/** 
	 * 获取PowerManager.WakeLock对象，后面的参数|表示同时传入两个值，最后的是调试用的Tag 
	 */ 
	private void lightScreen() {
		Log.i(TAG, "lightScreen");
		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE); 
		if (!powerManager.isScreenOn()) { 
			Log.i(TAG, "powerManager.isScreenOn");
			// ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time; mediastop releases the lock
			// when the activity is destroyed.
			wakeLock =powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, ""); 
			/* 点亮屏幕 */ 
			wakeLock.acquire();
		}
	}
		
	// 创建KeyguardManager.KeyguardLock对象实现解锁 
	private void unlockKeyguard() {
		Log.i(TAG, "unlockKeyguard");
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);  
		// A keyguard lock is created only while the lock screen restricts input, and mediastop
		// re-enables it through reenableKeyguard.
		if (keyguardManager.inKeyguardRestrictedInputMode()) { 
			Log.i(TAG, "keyguardManager.inKeyguardRestrictedInputMode");
			/* 屏幕被锁的情况下才执行代码 */
			keyguardLock =keyguardManager.newKeyguardLock("alexsample");
			/* 解锁 */
			keyguardLock.disableKeyguard(); 
		}
	}
	
	private void disableBluetooth() {
		Log.i(TAG, "disableBluetooth");
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter.isEnabled()) { 
			Log.i(TAG, "adapter.disable bt");
			adapter.disable();
		}
	}
	
	public void OpenSpeaker() {
		try {
			AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			// Switches to in-call mode before routing. Of the two identical checks below, only the
			// A2DP branch changes routing: it turns off A2DP, wired headset and SCO and forces the
			// speaker on; the other branches only log.
			audioManager.setMode(AudioManager.MODE_IN_CALL); 
			if (audioManager.isBluetoothA2dpOn()) {
				 Log.i(TAG, "isBluetoothA2dpOn");
				audioManager.setBluetoothA2dpOn(false);
				audioManager.setWiredHeadsetOn(false);
				audioManager.setBluetoothScoOn(false);
				audioManager.setSpeakerphoneOn(true);
			} else if (audioManager.isBluetoothScoOn()) {
				Log.i(TAG, "isBluetoothScoOn");
			} else if (audioManager.isSpeakerphoneOn()) {
				Log.i(TAG, "isSpeakerphoneOn");
			} else {
				Log.i(TAG, "xxxxxxxxxxxxxxxxx");
			}
			
			Log.i(TAG, "OpenSpeaker");
			// Forces the speaker on whichever branch ran above.
			if (!audioManager.isSpeakerphoneOn()) {
				Log.i(TAG, "!audioManager.isSpeakerphoneOn");
				audioManager.setSpeakerphoneOn(true);
			}
			if (audioManager.isBluetoothA2dpOn()) {
				 Log.i(TAG, "222isBluetoothA2dpOn");
				audioManager.setBluetoothA2dpOn(false);
				audioManager.setWiredHeadsetOn(false);
				audioManager.setBluetoothScoOn(false);
				audioManager.setSpeakerphoneOn(true);
			} else if (audioManager.isBluetoothScoOn()) {
				Log.i(TAG, "222isBluetoothScoOn");
			} else if (audioManager.isSpeakerphoneOn()) {
				Log.i(TAG, "222isSpeakerphoneOn");
			} else {
				Log.i(TAG, "222xxxxxxxxxxxxxxxxx");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void CloseSpeaker() {
		try{
			AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			if(audioManager != null) {
				// Only when the speaker is on does this switch it off and turn SCO on; otherwise
				// routing is left untouched.
				if(audioManager.isSpeakerphoneOn()) {
					audioManager.setSpeakerphoneOn(false);
					audioManager.setBluetoothScoOn(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void displayToast(String value) {	
        // Inflates the custom toast view from R.layout.toast and puts the text into its
        // R.id.message view.
        View toastRoot = getLayoutInflater().inflate(R.layout.toast, null);
        TextView message = (TextView) toastRoot.findViewById(R.id.message);     
        message.setText(value);   
        Toast toastStart = new Toast(this);
        // Aligns the toast to the bottom and lifts it 200 pixels from the bottom edge.
        toastStart.setGravity(Gravity.BOTTOM, 0, 200);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(toastRoot);
        toastStart.show();
    }
}
