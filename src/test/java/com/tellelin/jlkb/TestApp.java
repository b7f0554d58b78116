/*
 * Starts one local server process per JVM and records its port and certificate path in system
 * properties, so every later call reuses that server instead of starting another. Each call to
 * start also points the JVM's HTTP and HTTPS proxies at the server and trusts its certificate, so
 * requests the app makes for remote hosts are answered locally. Tests call startApp first, then
 * clickApp and open to move from the launcher to a screen. Robolectric's main looper only runs
 * when waitFor or waitForRows pump it, so any check on data loaded in the background has to go
 * through one of them.
 */
package com.tellelin.jlkb;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.tellelin.jlkb.activity.CmsTop;
import com.tellelin.jlkb.model.AppItem;

import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Runs the app as a user does: starts the server stand-in (stubs/server.py on stubs/data.json) once
 * per test JVM, points the JVM's HTTP and https proxies at it and trusts its certificate, starts
 * the launcher and clicks through it.
 */
public final class TestApp {
	private TestApp() {
	}

	/** The stand-in's port, starting it if no test has yet. */
	public static synchronized int start() throws IOException {
		// The property is the marker that the server is already running. It is set only after the
		// handshake below succeeds, so a failed start is tried again on the next call.
		String port = System.getProperty("jlkb.standin.port");
		if (port == null) {
			ProcessBuilder builder = new ProcessBuilder("python3", "stubs/server.py", "stubs/data.json", "0");
			// Stderr goes straight to the test output. Stdout is piped so that the handshake can
			// be read.
			builder.redirectError(ProcessBuilder.Redirect.INHERIT);
			final Process server = builder.start();
			BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
			String line = out.readLine(), certificate = out.readLine();
			// A null line means the process closed stdout, usually because it exited, before it
			// printed the handshake.
			if (line == null || !line.startsWith("listening on 127.0.0.1:") || certificate == null) {
				throw new IOException("stand-in did not start: " + line);
			}
			port = line.substring(line.lastIndexOf(':') + 1);
			System.setProperty("jlkb.standin.port", port);
			System.setProperty("jlkb.standin.certificate", certificate.substring("certificate ".length()));
			// The process is never stopped anywhere else, so it lives until the JVM exits.
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		}
		// Trust and the proxy properties are applied again on every call, not only the first, so
		// settings that a test changed are restored each time start runs.
		trust(System.getProperty("jlkb.standin.certificate"));
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", port);
		}
		System.setProperty("http.nonProxyHosts", "localhost|127.*|*.invalid");
		return Integer.parseInt(port);
	}

	/** Makes https trust the stand-in's own certificate (a PEM file). */
	private static void trust(String certificate) throws IOException {
		// load(null, null) creates an empty store, so the only trusted certificate is this one.
		// Connections that use the default HttpsURLConnection factory afterwards accept nothing
		// else.
		try (InputStream in = new FileInputStream(certificate)) {
			KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
			store.load(null, null);
			store.setCertificateEntry("stand-in", CertificateFactory.getInstance("X.509").generateCertificate(in));
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trust.init(store);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, trust.getTrustManagers(), null);
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
		} catch (GeneralSecurityException e) {
			// Callers only have to handle IOException.
			throw new IOException(e);
		}
	}

	/** Runs the main looper until done holds; fails after 10 s. */
	public static void waitFor(String what, BooleanSupplier done) {
		// The deadline is measured in real time. Each pass first advances the looper by 20 ms of
		// virtual time so that queued UI work runs, then checks the condition. It then sleeps 20
		// ms of real time so that background threads can post their results.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

	/** The launcher, started as the host starts it, once its app grid has loaded. */
	public static CmsTop startApp() throws IOException {
		// The server and trust have to be in place before setup() runs, because the launcher may
		// begin loading during creation.
		start();
		CmsTop top = Robolectric.buildActivity(CmsTop.class).setup().get();
		final GridView grid = (GridView) top.findViewById(R.id.app_grid);
		// The grid has no adapter until its app list has arrived.
		waitFor("the app grid", () -> grid.getAdapter() != null);
		return top;
	}

	/** Clicks the grid's app of that id; returns the screen it started, or null. */
	public static Intent clickApp(CmsTop top, String appId) {
		GridView grid = (GridView) top.findViewById(R.id.app_grid);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (appId.equals(((AppItem) grid.getAdapter().getItem(i)).getId())) {
				// getView builds a new row that is not attached to the grid. Clicking its icon
				// fires the listener that the adapter set on it.
				grid.getAdapter().getView(i, null, grid).findViewById(R.id.ivAppIcon_laytou).performClick();
				// This takes the next intent from the shadow's queue, so a second call will not
				// see the same intent.
				return shadowOf(top).getNextStartedActivity();
			}
		}
		throw new AssertionError("no app " + appId);
	}

	/** The screen an intent names, started. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		assertNotNull("nothing was started", intent);
		// The intent must name the requested class; otherwise the test fails and the message shows
		// the class that was actually started.
		if (!screen.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		// The framework does not start the screen; it is built here from the intent and taken
		// through setup().
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The first list under view (depth first). */
	public static ListView findList(View view) {
		// The search is depth first in child order: the view itself is checked, then each child
		// subtree in turn. It gives null when nothing matches or when the view is a leaf.
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = findList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	/** Waits for the first list under view to show count rows. */
	public static ListView waitForRows(final View view, final int count) {
		// The list is searched again on every poll because it may join the hierarchy late. The
		// count must match exactly, so more rows than expected fails by timeout.
		waitFor(count + " rows", () -> findList(view) != null && findList(view).getAdapter() != null
				&& findList(view).getAdapter().getCount() == count);
		return findList(view);
	}
}
