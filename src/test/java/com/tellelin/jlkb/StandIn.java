package com.tellelin.jlkb;

import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in (stubs/server.py on stubs/data.json) once per test JVM and points the
 * JVM's HTTP proxy at it, so the app's fixed hosts reach it.
 */
public final class StandIn {
	private StandIn() {
	}

	/** The stand-in's port, starting it if no test has yet. */
	public static synchronized int start() throws IOException {
		String port = System.getProperty("jlkb.standin.port");
		if (port == null) {
			ProcessBuilder builder = new ProcessBuilder("python3", "stubs/server.py", "stubs/data.json", "0");
			builder.redirectError(ProcessBuilder.Redirect.INHERIT);
			final Process server = builder.start();
			String line = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8")).readLine();
			if (line == null || !line.startsWith("listening on 127.0.0.1:")) {
				throw new IOException("stand-in did not start: " + line);
			}
			port = line.substring(line.lastIndexOf(':') + 1);
			System.setProperty("jlkb.standin.port", port);
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("http.nonProxyHosts", "localhost|127.*|*.invalid");
		return Integer.parseInt(port);
	}

	/** Runs the main looper until done holds; fails after 10 s. */
	public static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
