/*
 * Robolectric tests of the about screen: the version label, the Back button and the outcomes of
 * the update check. Each test creates the settings screen first, then the about screen. Update
 * checks run against a local UpdateServer on update_url's port. checkForUpdate waits until the
 * worker thread's message reaches the main looper, then runs it.
 */
package com.jalrarel.btnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.jalrarel.service.DownLoadandUpgradeService;
import com.jalrarel.stubs.UpdateServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutDeviceActivityTest {
	private AboutDeviceActivity about;
	private HttpServer server;

	@Before
	public void openFromSettings() {
		// The about screen reads the settings screen when its class loads, as in the app.
		shadowOf(Robolectric.setupActivity(SettingActivity.class)).getNextStartedService(); // MainService
		about = Robolectric.setupActivity(AboutDeviceActivity.class);
	}

	/** Taps "update" and waits for the answer to reach the screen. */
	private void checkForUpdate() throws InterruptedException {
		about.findViewById(R.id.update).performClick();
		// Waits up to ten seconds, 20 ms at a time, for the worker thread to queue its message.
		// isIdle turns false once something is pending, and idle() then runs it on this thread.
		long end = System.currentTimeMillis() + 10000;
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String updateServerWith(String version) throws Exception {
		// The stub must listen on update_url's own port, because the app's click handler builds
		// its request from that resource.
		int port = Uri.parse(about.getString(R.string.update_url)).getPort();
		server = UpdateServer.start(port, version, new byte[] {1});
		return "http://127.0.0.1:" + port + "/app.apk";
	}

	@Test
	public void showsVersionUnderLabelAndBackCloses() {
		TextView version = about.findViewById(R.id.tv_version);
		// The label is the version string resource, a newline, then the manifest's versionName
		// 1.0.
		assertEquals(about.getString(R.string.version) + "\n1.0", version.getText().toString());
		about.findViewById(R.id.device_btback).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void anotherVersionStartsTheDownload() throws Exception {
		String apkUrl = updateServerWith("2.0");
		try {
			checkForUpdate();
		} finally {
			// Stopping in finally frees the fixed port even when the click or the wait throws, so
			// the next test can bind it again.
			server.stop(0);
		}
		// The shadow only records the service start without running it, so the extra can be
		// compared with the URL on the answer's second line.
		Intent started = shadowOf(about).getNextStartedService();
		assertEquals(DownLoadandUpgradeService.class.getName(), started.getComponent().getClassName());
		assertEquals(apkUrl, started.getStringExtra("fileName"));
	}

	@Test
	public void sameVersionOrNoAnswerEachShowItsToast() throws Exception {
		updateServerWith("1.0");
		try {
			checkForUpdate();
		} finally {
			server.stop(0);
		}
		assertEquals(about.getString(R.string.latest_version), ShadowToast.getTextOfLatestToast());
		// With the server stopped, the request yields no answer and the thread posts null. The
		// handler turns null into zero lines, which is fewer than two, so update_failed is shown.
		checkForUpdate();
		assertEquals(about.getString(R.string.update_failed), ShadowToast.getTextOfLatestToast());
		// Neither the same version nor a missing answer may start the download.
		assertNull(shadowOf(about).getNextStartedService());
	}
}
