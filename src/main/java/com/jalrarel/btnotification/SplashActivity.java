/*
 * Shows the splash logo and, when Bluetooth is present but off, first asks the user whether to
 * turn it on. Otherwise the logo fades in over one second and a delayed message is posted to the
 * splash handler; goToSettings opens the settings screen and finishes the splash.
 */
package com.jalrarel.btnotification;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

public class SplashActivity extends Activity{
	/**
	 * Checked only before posting the delayed message; while true the fade still plays but nothing
	 * is posted.
	 */
	boolean stopped = false;
	private ImageView logoView = null;
	/**
	 * Null on devices without Bluetooth, which sends onCreate straight to the animation.
	 */
	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	private Handler handler = new SplashHandler(this);
    
	final void playIntroAnimation() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f,1.0f);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setDuration(1000);
		logoView.startAnimation(animationSet);
		if(!stopped){
			// The message arrives after 1000 ms, matching the fade length.
			handler.sendEmptyMessageDelayed(1000, 1000);
		}
	}
	
    final void goToSettings(){
    	startActivity(new Intent(this,SettingActivity.class));
    	finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		logoView = (ImageView) findViewById(R.id.img);
		
		// The intro animation plays here only when Bluetooth is already on or absent; otherwise the
		// dialog's listeners decide what happens next.
		if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.open_blue))
					.setIcon(R.drawable.bluetooth)
					.setMessage(getString(R.string.whether_open_blue))
					.setPositiveButton(getString(R.string.yes),
							new EnableBluetoothListener(this))
					.setNegativeButton(getString(R.string.no_no),
							new CancelBluetoothListener(this)).show();
		} else {
			Log.e("", "................");
			playIntroAnimation();
		}
	}
	
}
