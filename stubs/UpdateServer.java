/*
 * Stand-in for the app's update server, which can't be had here: a small HTTP server on this
 * machine (the JDK's com.sun.net.httpserver) for the string resource update_url.
 * GET /update answers two lines, the newest version name and the APK's URL; GET /app.apk serves
 * the APK file it was given.
 * Start: java stubs/UpdateServer.java PORT VERSION APK_FILE
 */
package com.jalrarel.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UpdateServer {

	public static HttpServer start(int port, final String version, final byte[] apk) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/update", exchange -> {
			String apkUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/app.apk";
			send(exchange, (version + "\n" + apkUrl).getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/app.apk", exchange -> send(exchange, apk));
		server.start();
		return server;
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1], Files.readAllBytes(Paths.get(args[2])));
		System.out.println("Update server on port " + args[0] + ": version " + args[1] + ", APK " + args[2]);
	}
}
