/*
 * Robolectric test of the app list. Two launcher apps, one flagged as a system app, are installed
 * in the shadow package manager. The test checks that each app appears only in its own tab and
 * that a tap checks exactly one app across both lists. It also checks that the tap records the
 * package and activity in AppName, and that a reopened list still shows the choice.
 */
package com.jalrarel.btnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalrarel.data.AppName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplistActivityTest {

	/**
	 * Registers a package with a label, a main activity named after the package plus ".Main", and
	 * a MAIN/LAUNCHER filter for that activity, so the app is found like a launcher app.
	 */
	private static void installLauncherApp(String packageName, String label, boolean system) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		// FLAG_SYSTEM decides the tab: the system app must appear only in list_system_app and the
		// other app only in list_personal_app.
		info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		ActivityInfo activity = new ActivityInfo();
		activity.packageName = packageName;
		activity.name = packageName + ".Main";
		activity.applicationInfo = info.applicationInfo;
		shadowOf(pm).installPackage(info);
		shadowOf(pm).addOrUpdateActivity(activity);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(new ComponentName(packageName, activity.name), launcher);
	}

	@Before
	public void installApps() {
		installLauncherApp("com.example.system", "System app", true);
		installLauncherApp("com.example.personal", "Personal app", false);
	}

	/** Opens the list and waits for the launcher apps to load. */
	private static ApplistActivity openList() throws InterruptedException {
		ApplistActivity list = Robolectric.setupActivity(ApplistActivity.class);
		ListView personal = list.findViewById(R.id.list_personal_app);
		// The lists may fill after setup, so the loop idles the main looper every 20 ms until the
		// personal list has an adapter, giving up after ten seconds.
		for (long end = System.currentTimeMillis() + 10000;
				personal.getAdapter() == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list;
	}

	/** The row of the app with this label, or -1. */
	private static int row(ListView list, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Builds a fresh row view for each position and matches its package_text label;
			// contentEquals compares the CharSequence without converting it to a String.
			TextView text = list.getAdapter().getView(i, null, list).findViewById(R.id.package_text);
			if (label.contentEquals(text.getText())) {
				return i;
			}
		}
		return -1;
	}

	private static boolean checked(ListView list, String label) {
		// The label must be in the list, since row returns -1 otherwise.
		CheckBox box = list.getAdapter().getView(row(list, label), null, list).findViewById(R.id.package_checkbox);
		return box.isChecked();
	}

	private static void tap(ApplistActivity activity, int tab, int listId, String label) {
		((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
		ListView list = activity.findViewById(listId);
		int position = row(list, label);
		// performItemClick with a newly built row view, using the position as the id, runs the
		// list's item-click listener as a tap would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void tappedAppIsCheckedAloneAndRemembered() throws InterruptedException {
		ApplistActivity activity = openList();
		ListView personal = activity.findViewById(R.id.list_personal_app);
		ListView system = activity.findViewById(R.id.list_system_app);
		assertEquals(-1, row(personal, "System app"));
		assertEquals(-1, row(system, "Personal app"));

		tap(activity, 0, R.id.list_personal_app, "Personal app");
		assertTrue(checked(personal, "Personal app"));
		tap(activity, 1, R.id.list_system_app, "System app");
		assertTrue(checked(system, "System app"));
		// Checking the system app unchecks the personal one, so only one app is chosen across both
		// tabs.
		assertFalse(checked(personal, "Personal app"));
		assertEquals("com.example.system", AppName.getInstance().getVIEW_ITEM_NAME_CODE());
		assertEquals("com.example.system.Main", AppName.getInstance().getVIEW_ITEM_ACT_CODE());

		// A new activity instance must show the same choice, so the choice outlives the first
		// instance.
		ListView reopened = openList().findViewById(R.id.list_system_app);
		assertTrue(checked(reopened, "System app"));
	}
}
