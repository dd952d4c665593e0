/*
 * Robolectric tests of the settings screen. Creating it registers it as
 * SettingActivity.getInstance(), starts MainService and reports the manifest's versionName, and
 * each of its two entries starts its own screen.
 */
package com.jalrarel.btnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.jalrarel.service.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void startsMainServiceAndKnowsItsVersion() {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		assertSame(settings, SettingActivity.getInstance());
		assertEquals(MainService.class.getName(),
				shadowOf(settings).getNextStartedService().getComponent().getClassName());
		assertEquals("1.0", settings.getVersion()); // android:versionName in the manifest
	}

	@Test
	public void eachEntryOpensItsScreen() {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		settings.findViewById(R.id.about_device).performClick();
		assertEquals(AboutDeviceActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.app_list).performClick();
		assertEquals(ApplistActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
