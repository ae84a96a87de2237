/*
 * Covers NetUtils and ServiceUtils using Robolectric shadows of the connectivity and activity
 * managers, plus a local JDK HttpServer for the update check. connect marks one network type as
 * both the active network and the entry known for that type, because the two NetUtils methods
 * consult these differently, as the mobile case shows. The HTTP test serves three answers from one
 * handler, chosen by path: a valid JSON body, a 404 and a body that is not JSON.
 */
package com.eltara.easylife.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eltara.easylife.domain.AppUpdateInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NetAndServiceUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ConnectivityManager cm = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);

	/**
	 * Sets the active network and the entry for this type; entries for other types stay as they
	 * were, which is why the mobile case clears WIFI by hand.
	 */
	private void connect(int type) {
		// The arguments are detailed state, type, subtype 0, available true and state CONNECTED.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
				0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(info);
		shadowOf(cm).setNetworkInfo(type, info);
	}

	@Test
	public void connectionTypeIsWifiMobileOrNone() {
		connect(ConnectivityManager.TYPE_WIFI);
		assertEquals(NetUtils.WIFI_CONNECT, NetUtils.checkNetWorkConnect(context));
		assertArrayEquals(new String[] { "true", "WIFI" }, NetUtils.check(context));
		connect(ConnectivityManager.TYPE_MOBILE);
		// Without this line the WIFI entry from the first connect would still be present.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertEquals(NetUtils.MOBILE_CONNECT, NetUtils.checkNetWorkConnect(context));
		// A missing WIFI network throws inside check, which reports no network.
		assertArrayEquals(new String[] { "false", "NONE" }, NetUtils.check(context));
		// With no active network, checkNetWorkConnect falls back to UNKNOW_CONNECT, and check
		// still reports false/NONE.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(NetUtils.UNKNOW_CONNECT, NetUtils.checkNetWorkConnect(context));
		assertArrayEquals(new String[] { "false", "NONE" }, NetUtils.check(context));
	}

	@Test
	public void updateInfoIsReadFromA200JsonAnswerOnly() throws Exception {
		// Port 0 lets the system choose a free port; the second 0 asks for the default backlog.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = (path.equals("/bad") ? "not json"
					: "{\"version\":\"2.0\",\"description\":\"新版本\",\"apkurl\":\"http://127.0.0.1/a.apk\"}")
					.getBytes(StandardCharsets.UTF_8);
			// /missing still sends the JSON body along with 404, so a null result there must come
			// from the status code and not from the content.
			exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// /update is neither /missing nor /bad, so it gets the valid JSON with status 200.
			AppUpdateInfo info = NetUtils.getUpdateInfo(base + "/update");
			assertEquals("2.0", info.getVersion());
			assertEquals("新版本", info.getDescription());
			assertEquals("http://127.0.0.1/a.apk", info.getApkurl());
			assertNull(NetUtils.getUpdateInfo(base + "/missing"));
			// A 200 answer whose body cannot be parsed also gives null rather than an exception.
			assertNull(NetUtils.getUpdateInfo(base + "/bad"));
		} finally {
			// Stopping in finally, without delay, frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void serviceIsRunningOnlyByItsFullClassName() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		// isServiceRunning compares the full class name of the ComponentName, so the simple name
		// PlayerService below does not match.
		info.service = new ComponentName("com.example", "com.example.PlayerService");
		shadowOf(am).setServices(Collections.singletonList(info));
		assertTrue(ServiceUtils.isServiceRunning(context, "com.example.PlayerService"));
		assertFalse(ServiceUtils.isServiceRunning(context, "PlayerService"));
	}
}
