/*
 * The settings screen: on creation it registers itself as the shared instance, starts MainService
 * and makes its two entries open the about screen and the app list. getVersion reads the
 * manifest's versionName, which AboutDeviceHandler compares with the first line of the update
 * server's answer.
 */
package com.jalrarel.btnotification;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.jalrarel.service.MainService;

public class SettingActivity extends Activity {
	/**
	 * Null until the first onCreate, then replaced by each later creation, so it holds the most
	 * recently created settings screen.
	 */
	private static SettingActivity instance = null;

	public static SettingActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AboutDeviceHandler reads the version through this static, so a settings screen must have
		// been created before an update answer arrives.
		instance = this;
		setContentView(R.layout.setting_layout);
		startService(new Intent(this, MainService.class));

		findViewById(R.id.about_device).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, AboutDeviceActivity.class));
			}
		});
		findViewById(R.id.app_list).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, ApplistActivity.class));
			}
		});
	}

	/**
	 * The versionName from the manifest.
	 */
	public String getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
