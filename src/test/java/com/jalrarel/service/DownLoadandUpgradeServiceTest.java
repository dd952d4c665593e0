/*
 * Robolectric tests of the APK download service against local HTTP servers. The helper passes the
 * APK URL in the fileName extra and polls the main looper until an install activity starts. It
 * then checks that the saved file holds every byte, the install intent views that file as a
 * package archive, notification 1 has a custom view, and the service stopped itself. The helper
 * runs once with a Content-Length and once with a chunked body.
 */
package com.jalrarel.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.jalrarel.stubs.UpdateServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownLoadandUpgradeServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * 5000 random bytes from seed 1 give a fixed, non-trivial body, every byte of which must reach
	 * the file.
	 */
	private final byte[] apk = new byte[5000];

	{
		new Random(1).nextBytes(apk);
	}

	/** Runs the service on the server's /app.apk and checks that install is asked for the whole file. */
	private void downloadsTheWholeApkBeforeInstall(HttpServer server) throws Exception {
		// The file is expected under external storage, which is marked as mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with a card
		Intent intent = new Intent(app, DownLoadandUpgradeService.class)
				.putExtra("fileName", "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
		ServiceController<DownLoadandUpgradeService> service =
				Robolectric.buildService(DownLoadandUpgradeService.class, intent).create().startCommand(0, 1);
		File saved = new File(Environment.getExternalStorageDirectory(), "download/com.example.bluetoothwat");
		Intent install = null;
		try {
			// Polls every 20 ms for up to ten seconds. Each pass idles the main looper so that
			// posted work runs, then takes any activity the application started.
			for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
					&& install == null; Thread.sleep(20)) {
				shadowOf(Looper.getMainLooper()).idle();
				install = shadowOf(app).getNextStartedActivity();
			}
		} finally {
			server.stop(0);
		}
		assertNotNull(install);
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + saved, install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(notifications).getNotification(1).contentView);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void downloadsTheApkThenAsksToInstallIt() throws Exception {
		downloadsTheWholeApkBeforeInstall(UpdateServer.start(0, "2.0", apk));
	}

	@Test
	public void installsWhenTheServerGivesNoLength() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app.apk", exchange -> {
			// A length of 0 makes the JDK server use chunked encoding, so the client gets no size
			// and must read to the end of the stream.
			exchange.sendResponseHeaders(200, 0); // chunked: no Content-Length
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(apk);
			}
		});
		server.start();
		downloadsTheWholeApkBeforeInstall(server);
	}
}
