/*
 * Plain JUnit test of HttpToService.getRequest against a local UpdateServer. An unknown path
 * answers 404 and must give null, and a later /update must give the body: the version line and the
 * APK URL built from the Host header.
 */
package com.jalrarel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalrarel.stubs.UpdateServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

public class HttpToServiceTest {

	@Test
	public void bodyOn200AndNullOnAnyOtherStatus() throws Exception {
		HttpServer server = UpdateServer.start(0, "2.0", new byte[0]);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			assertNull(HttpToService.getRequest(base + "/missing"));
			// The shared client still answers after a refused request.
			assertEquals("2.0\n" + base + "/app.apk", HttpToService.getRequest(base + "/update"));
		} finally {
			server.stop(0);
		}
	}
}
