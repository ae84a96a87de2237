/*
 * Tells whether a service is running by scanning the ActivityManager's list of running services
 * for a matching class name.
 */
package com.eltara.easylife.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtils {
	/**
	 * @desc 判断服务是否正在运
	 * @param context
	 * @param judgeServiceName 要判断的服务的类的名称
	 */
	public static boolean isServiceRunning(Context context,
			String judgeServiceName) {
		boolean flag = false;
		// 获取一个activitymanenger对象(activity服务管理器)
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// 获取最多100个正在运行的服务
		List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(100);
		// 遍历正在运行的服务，比较类名
		for (ActivityManager.RunningServiceInfo runnServInfo : runningServices) {
			String className = runnServInfo.service.getClassName();
			// The match is exact and case-sensitive, so pass the fully qualified class name; only
			// the first 100 running services are checked.
			if (className.equals(judgeServiceName)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
}
