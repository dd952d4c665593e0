/*
 * Builds the about-device screen: it shows the version read from the shared SettingActivity
 * instance and hands this activity to the update and back click listeners.
 */
package com.jalrarel.btnotification;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

public class AboutDeviceActivity extends Activity
{
    private Button backButton;
    private TextView updateText;
    /**
     * Fetched once when the class loads, so every instance reads the version from the same object.
     */
    private static SettingActivity settingActivity = SettingActivity.getInstance();
    private TextView versionText;

    public Handler handler = new AboutDeviceHandler(this);
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.about_device_layout);
		
		updateText = (TextView)this.findViewById(R.id.update);		
		
		versionText = (TextView)this.findViewById(R.id.tv_version);
		// Appended after a line break, which keeps the layout's existing label text above the
		// version.
		versionText.append("\n"+settingActivity.getVersion());
		
		backButton = (Button)this.findViewById(R.id.device_btback);
		
		updateText.setOnClickListener(new UpdateClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		
	}
  
}
