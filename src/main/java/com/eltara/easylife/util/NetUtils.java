/*
 * Reports network connectivity and fetches an app update descriptor over HTTP. checkNetWorkConnect
 * and the deprecated check both query the ConnectivityManager obtained from a Context: the first
 * returns one of three labels, the second a two-element string array. getUpdateInfo sends a GET
 * synchronously on the calling thread and maps the JSON reply to AppUpdateInfo. Nothing is shared
 * between calls, and the private constructor keeps the class static-only.
 */
package com.eltara.easylife.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eltara.easylife.domain.AppUpdateInfo;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * @desc 网络工具类
 */
public class NetUtils {

	/**
	 * Returned for any connected network whose type is not TYPE_WIFI, so non-mobile types also get
	 * this label.
	 */
	public static final String MOBILE_CONNECT = "2G/3G/4G";
	public static final String WIFI_CONNECT = "WIFI";
	public static final String UNKNOW_CONNECT = "当前网络不可\ufffd?";

	private NetUtils() {
		// 工具类不允许实例化
	}

	/**
	 * @desc 判断网络的连接状
	 */
	public static String checkNetWorkConnect(Context context) {

		// 得到连接管理器对象
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 得到活跃的连接网络
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// 当可用网络时和已连接，则下面正常执行
		if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()
				&& activeNetworkInfo.isConnected()) {
			// 当有网络时，判断当前网络类型是WIFI还是2g/3
			return activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ? WIFI_CONNECT
					: MOBILE_CONNECT;
		}
		return UNKNOW_CONNECT;
	}

	/**
	 * @desc 从serviceUrl获取更新信息（version、description、apkurl），失败时返回null
	 */
	public static AppUpdateInfo getUpdateInfo(String serviceUrl) {
		// Stays null unless the status is 200 and the body holds version, description and apkurl;
		// a missing key makes getString throw, and the catch absorbs that exception.
		AppUpdateInfo updateInfo = null;
		HttpGet httpGet = new HttpGet(serviceUrl);
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The body is decoded as UTF-8 whatever charset the response declares.
				JSONObject jsonOb = new JSONObject(new String(
						EntityUtils.toByteArray(response.getEntity()), "UTF-8"));
				updateInfo = new AppUpdateInfo(jsonOb.getString("version"),
						jsonOb.getString("description"), jsonOb.getString("apkurl"));
			}
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the connection, whatever the status, and so any unread body.
			client.getConnectionManager().shutdown();
		}
		return updateInfo;
	}

	/**
	 * @desc 检查网络状态 0位置为网络是否可用，1位置为网络类型（WIFI、MOBILE、OTHER、NONE）
	 */
	@Deprecated
	public static String[] check(Context context) {
		// Defaults to true/OTHER, which survives when the active network is available but neither
		// WIFI nor MOBILE reports CONNECTED.
		String[] netState = new String[2];
		netState[0] = "true";
		netState[1] = "OTHER";
		try {
			// 得到连接管理器对象
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager == null) {
				netState[0] = "false";
				netState[1] = "NONE";
			} else {
				// 获取活动网络连接信息
				NetworkInfo networkInfo = connectivityManager
						.getActiveNetworkInfo();
				if (networkInfo != null) {
					// 判断网络连接是否可用
					if (networkInfo.isAvailable()) {
						// getNetworkInfo returns null for a network type the device lacks; the
						// resulting NullPointerException lands in the catch, which reports
						// false/NONE.
						NetworkInfo.State state = connectivityManager.getNetworkInfo(
								ConnectivityManager.TYPE_WIFI).getState();
						if (NetworkInfo.State.CONNECTED == state) {
							netState[0] = "true";
							netState[1] = "WIFI";
						} else {
							state = connectivityManager.getNetworkInfo(
									ConnectivityManager.TYPE_MOBILE).getState();
							if (NetworkInfo.State.CONNECTED == state) {
								netState[0] = "true";
								netState[1] = "MOBILE";
							}
						}
					} else {
						netState[0] = "false";
						netState[1] = "NONE";
					}
				} else {
					netState[0] = "false";
					netState[1] = "NONE";
				}
			}
		} catch (Exception e) {
			netState[0] = "false";
			netState[1] = "NONE";
		}
		return netState;
	}

}
