/*
 * Robolectric tests that open each screen from its entry and check what it shows. addPackage
 * installs fake packages on the PackageManager shadow, and clickPageEntry drives a PagerActivity
 * tab and its grid; ChatAndToolsTest reuses both. The antivirus test depends on the MD5 of its
 * test signature being listed in antivirus.txt. It and the list tests match rows by package name,
 * because addPackage uses that name as the label.
 */
package com.eltara.easylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltara.easylife.util.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The screen's root view is the first child of the content frame, which for screens built in
	 * code is the view passed to setContentView.
	 */
	private static View content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Adds an installed package; signature may be null. */
	static PackageInfo addPackage(String name, int flags, String signature) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.name = name;
		// nonLocalizedLabel makes loadLabel return the package name, which the tests match rows
		// against.
		info.applicationInfo.nonLocalizedLabel = name;
		// Flags 0 give a user app on internal storage; FLAG_SYSTEM plus FLAG_EXTERNAL_STORAGE
		// gives a system app on the SD card.
		info.applicationInfo.flags = flags;
		// Without a signature, signatures stays null, which AntiVirusActivity counts as clean.
		if (signature != null) {
			info.signatures = new Signature[] { new Signature(signature.getBytes()) };
		}
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return info;
	}

	/** Taps the page's tab, then its grid entry; returns what the entry started, if anything. */
	static Intent clickPageEntry(PagerActivity pager, int page, int gridId, int position) {
		// Tab ids are indexed by page 0 to 3; an index past 3 throws.
		pager.findViewById(new int[] { R.id.life_text, R.id.query_text, R.id.phone_mananger_text,
				R.id.iv_wdsj }[page]).performClick();
		// Idling lets the pager create the chosen page's fragment view before the grid is looked
		// up by tag.
		idle();
		AdapterView<?> grid = pager.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView()
				.findViewById(gridId);
		// A null view is enough for the item click listener, and the position doubles as the id.
		grid.performItemClick(null, position, position);
		// Returns null when the entry started no activity, as with the balance query.
		return shadowOf(pager).getNextStartedActivity();
	}

	@Test
	public void pageEntriesOpenTheirScreens() {
		PagerActivity pager = Robolectric.setupActivity(PagerActivity.class);
		// Entry 1 on page 0 opens the weather page in BaseWebUI, with JavaScript enabled.
		Intent weather = clickPageEntry(pager, 0, R.id.gv_life_content, 1);
		BaseWebUI web = Robolectric.buildActivity(BaseWebUI.class, weather).setup().get();
		WebView webView = (WebView) content(web);
		assertEquals("http://uc.weathercn.com/", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());

		assertEquals(FunnyActivity.class.getName(),
				clickPageEntry(pager, 1, R.id.gv_query, 3).getComponent().getClassName());
		assertEquals("http://m.huoche.com.cn/",
				clickPageEntry(pager, 2, R.id.gv_query, 0).getStringExtra("uri"));
		// Entries 0 to 3 on page 3 open the four phone tools in this order; entry 6 opens a web
		// page.
		Class<?>[] phone = { AppManagerActivity.class, TaskManagerActivity.class,
				CleanCacheActivity.class, AntiVirusActivity.class };
		for (int i = 0; i < phone.length; i++) {
			assertEquals(phone[i].getName(), clickPageEntry(pager, 3, R.id.gv_phone_manager, i)
					.getComponent().getClassName());
		}
		assertEquals("http://m.ip138.com/",
				clickPageEntry(pager, 3, R.id.gv_phone_manager, 6).getStringExtra("uri"));
	}

	@Test
	public void subMenuOpensAntivirusAppManagerAndHelp() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		int[] entries = { R.id.ll_anti_virus, R.id.ll_app_manager, R.id.help_layout };
		Class<?>[] screens = { AntiVirusActivity.class, AppManagerActivity.class,
				ApplicationIntroductionActivity.class };
		// Each sub menu entry starts its own screen, and the help text must mention 常用号码.
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent()
					.getClassName());
		}
		Activity help = Robolectric.setupActivity(ApplicationIntroductionActivity.class);
		assertTrue(((TextView) ((ViewGroup) content(help)).getChildAt(0)).getText().toString()
				.contains("常用号码"));
	}

	@Test
	public void antivirusFindsTheTestSignatureAmongCleanApps() {
		// Three packages: one with an unlisted signature, one unsigned, and one whose signature's
		// MD5 is in the list.
		addPackage("com.example.clean", 0, "a clean signature");
		addPackage("com.example.unsigned", 0, null);
		addPackage("com.example.test", 0, "EASYLIFE-ANTIVIRUS-TEST-SIGNATURE");
		AntiVirusActivity activity = Robolectric.setupActivity(AntiVirusActivity.class);
		TextView status = activity.findViewById(R.id.tv_scan_status);
		// Waits as the cleaner test does: up to 100 rounds of 50 ms while idling the looper.
		for (int i = 0; i < 100 && !status.getText().toString().startsWith("扫描完毕"); i++) {
			SystemClock.sleep(50);
			idle();
		}
		assertEquals("扫描完毕，共发现 1 个病毒", status.getText().toString());
		LinearLayout results = activity.findViewById(R.id.ll_scan_result);
		int infected = 0;
		// Only the test package's row is red. All other rows are black, including packages the
		// environment installs itself, which is why at least 3 rows are expected.
		for (int i = 0; i < results.getChildCount(); i++) {
			TextView row = (TextView) results.getChildAt(i);
			boolean red = row.getCurrentTextColor() == Color.RED;
			assertEquals(row.getText().toString().startsWith("com.example.test"), red);
			infected += red ? 1 : 0;
		}
		assertEquals(1, infected);
		assertTrue(results.getChildCount() >= 3);
	}

	@Test
	public void md5IsTheFullLowercaseHexDigest() {
		// Expects the full 32-character lowercase hex digest, the form that keys in antivirus.txt
		// must take for lookups to match.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.getMd5Code(""));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.getMd5Code("abc"));
	}

	@Test
	public void taskListLosesTheEndedProcess() {
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.ACTIVITY_SERVICE);
		// music is installed, so its label resolves to its package name; daemon is not installed,
		// so it shows by its process name.
		addPackage("com.example.music", 0, null);
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
		for (String name : Arrays.asList("com.example.music", "com.example.daemon")) {
			ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
			info.processName = name;
			processes.add(info);
		}
		shadowOf(am).setProcesses(processes);
		TaskManagerActivity activity = Robolectric.setupActivity(TaskManagerActivity.class);
		ListView list = (ListView) content(activity);
		assertEquals(2, list.getAdapter().getCount());
		// Tapping row 0 ends music by name and leaves only daemon in the list.
		list.performItemClick(null, 0, 0);
		assertEquals("com.example.music", shadowOf(am).getBackgroundPackage());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("com.example.daemon", list.getAdapter().getItem(0));
		assertEquals("已结束：com.example.music", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appListTellsUserFromSystemAppAndStorage() {
		addPackage("com.example.user", 0, null);
		// Combining both flags makes this the system app on the SD card.
		addPackage("com.example.system", ApplicationInfo.FLAG_SYSTEM
				| ApplicationInfo.FLAG_EXTERNAL_STORAGE, null);
		AppManagerActivity activity = Robolectric.setupActivity(AppManagerActivity.class);
		ListView list = (ListView) content(activity);
		// Idling lets the ListView lay out its rows; only rows that have been laid out are read.
		idle();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tv_type)).getText());
		}
		assertTrue(rows.toString(), rows.contains("com.example.user 用户程序  手机内存"));
		assertTrue(rows.toString(), rows.contains("com.example.system 系统程序  SD卡"));
		assertFalse(rows.isEmpty());
	}
}
