/*
 * A small working replacement for the CrashHandler utility library, which no package registry
 * serves. It keeps only what this game calls: as the default uncaught-exception handler it POSTs a
 * plain-text crash report to the log server, then hands the exception on to the previous handler.
 */
package JeffQin.Android.Utility;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	/** How long the crashing thread waits for the report to be sent. */
	private static final int TIMEOUT_MS = 5000;
	private static final CrashHandler instance = new CrashHandler();

	private final Map<String, String> keyValues = new LinkedHashMap<String, String>();
	private Context context;
	private Thread.UncaughtExceptionHandler previousHandler;
	private String logSrvUrl;
	private String appTag = "";

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second init keeps the handler found by the first, so the chain never points at itself.
		if (current != this) {
			previousHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	public void setHttpLogSrvUrl(String url) {
		logSrvUrl = url;
	}

	public void setAppTag(String tag) {
		appTag = tag;
	}

	public void setKeyValueLogInfo(String key, String value) {
		synchronized (keyValues) {
			keyValues.put(key, value);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (logSrvUrl != null && !logSrvUrl.isEmpty()) {
			final String report = buildReport(thread, ex);
			// Sent from its own thread, as a crashing main thread may not use the network.
			Thread sender = new Thread(new Runnable() {
				@Override
				public void run() {
					post(report);
				}
			}, "CrashReport");
			sender.start();
			try {
				sender.join(TIMEOUT_MS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}

	private String buildReport(Thread thread, Throwable ex) {
		StringBuilder report = new StringBuilder();
		report.append("tag: ").append(appTag).append('\n');
		String packageName = context.getPackageName();
		report.append("package: ").append(packageName).append('\n');
		try {
			report.append("version: ")
					.append(context.getPackageManager().getPackageInfo(packageName, 0).versionName).append('\n');
		} catch (Exception e) {
			report.append("version: unknown\n");
		}
		report.append("model: ").append(Build.MODEL).append('\n');
		report.append("android: ").append(Build.VERSION.RELEASE).append('\n');
		synchronized (keyValues) {
			for (Map.Entry<String, String> entry : keyValues.entrySet()) {
				report.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
			}
		}
		report.append("thread: ").append(thread.getName()).append('\n');
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		report.append(trace);
		return report.toString();
	}

	private void post(String report) {
		HttpURLConnection connection = null;
		try {
			byte[] body = report.getBytes(StandardCharsets.UTF_8);
			connection = (HttpURLConnection) new URL(logSrvUrl).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			Log.i(TAG, "crash report sent: HTTP " + connection.getResponseCode());
		} catch (Exception e) {
			Log.e(TAG, "crash report not sent", e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
