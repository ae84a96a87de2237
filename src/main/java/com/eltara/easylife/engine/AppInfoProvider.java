/*
 * Lists every installed package through the PackageManager and turns each into an AppInfo with its
 * package name, uid, icon and label. Two flags are read from the application info. Packages
 * without the system flag are marked as user apps, and packages without the external-storage flag
 * are marked as stored in ROM. Icon and label are loaded for each package, so the time taken grows
 * with the number installed.
 */
package com.eltara.easylife.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.eltara.easylife.domain.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppInfoProvider {

    @SuppressLint("NewApi")
    public List<AppInfo> getAppInfos(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        List<AppInfo> list = new ArrayList<AppInfo>();
        for (PackageInfo info : infos) {
            AppInfo appInfo = new AppInfo();
            appInfo.setPackname(info.packageName);
            appInfo.setUid(info.applicationInfo.uid);
            appInfo.setIcon(info.applicationInfo.loadIcon(pm));
            appInfo.setAppname(info.applicationInfo.loadLabel(pm).toString());

            int flags = info.applicationInfo.flags;
            if ((flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                appInfo.setUserApp(true);
            } else {
                appInfo.setUserApp(false);
            }

            if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0) {
                appInfo.setInRom(true);
            } else {
                appInfo.setInRom(false);
            }

            list.add(appInfo);

        }
        return list;
    }

}
