/*
 * Runs a loopback HTTP server that records each POST body and installs a recording default
 * handler. It then crashes worker threads to check that the activity's crash setup posts one
 * plain-text report with the tag, package, version and key values, and still passes every
 * exception to the handler that was installed before it. Clearing the server URL must stop the
 * posting but not the handing on.
 */
package com.brabevel.xingfeiinc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
	/**
	 * Joining the thread means the crash handler has finished, including its wait on the upload,
	 * before the caller asserts anything.
	 */
	private static void crashInNewThread(String message) throws InterruptedException {
		Thread thread = new Thread(() -> {
			throw new IllegalStateException(message);
		});
		thread.start();
		thread.join();
	}

	@Test
	public void uncaughtExceptionIsPostedToLogServerAndHandedOn() throws Exception {
		List<String> reports = Collections.synchronizedList(new ArrayList<String>());
		// Port 0 lets the system choose a free port, which is read back below when the URL is
		// built; a backlog of 0 takes the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/crash", exchange -> {
			assertEquals("POST", exchange.getRequestMethod());
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				in.transferTo(body);
			}
			reports.add(body.toString(StandardCharsets.UTF_8));
			// A length of -1 answers 200 with no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		List<Throwable> handedOn = Collections.synchronizedList(new ArrayList<Throwable>());
		// The original handler is saved for the finally block. The recording handler is installed
		// before InitCrashHandler runs, so it becomes the handler that the crash setup chains to.
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
		try {
			MainActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
			activity.InitCrashHandler("http://127.0.0.1:" + server.getAddress().getPort() + "/crash", "pets");
			activity.SetKeyValueLogInfo("uid", "42");
			activity.SetKeyValueLogInfo("zone", "7");

			crashInNewThread("boom");

			assertEquals(1, reports.size());
			String report = reports.get(0);
			// The report must open with the tag given to InitCrashHandler, then the package and
			// the version of the app under test, in that order.
			assertTrue(report, report.startsWith("tag: pets\npackage: com.galrifen.txbb.bichen\nversion: 1.0.0\n"));
			// Key values appear in the order they were set, each as its own "key: value" line.
			assertTrue(report, report.contains("\nuid: 42\nzone: 7\n"));
			assertTrue(report, report.contains("java.lang.IllegalStateException: boom\n\tat "));
			assertEquals(1, handedOn.size());

			// An empty server URL must turn posting off: the second crash adds no report but is
			// still handed on.
			activity.SetHttpCrashLogServer("");
			crashInNewThread("again");
			assertEquals(1, reports.size());
			assertEquals(2, handedOn.size());
			assertEquals("again", handedOn.get(1).getMessage());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
			server.stop(0);
		}
	}
}
