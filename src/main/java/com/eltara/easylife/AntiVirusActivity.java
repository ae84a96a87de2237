/*
 * Loads a table from signature MD5 to description out of assets, then scans every installed
 * package on a background thread. For each package it hashes the character form of the first
 * signing signature, looks the hash up, advances the progress bar and adds one coloured row to the
 * top of the result list. A final line reports how many packages matched. onCreate must build the
 * table before scanVirus starts, because the worker thread reads virusList as soon as it runs.
 */
package com.eltara.easylife;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltara.easylife.util.Md5Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans the installed apps: the MD5 of each app's signing signature is looked up in the virus
 * list shipped in assets/antivirus.txt, and each app shows as clean or infected.
 */
public class AntiVirusActivity extends Activity {

	private ProgressBar pb_scan;
	private TextView tv_scan_status;
	private LinearLayout ll_scan_result;
	/**
	 * Held in a field so the worker thread can load labels and read signatures.
	 */
	private PackageManager pm;
	/** Signature MD5 to the virus description. */
	private Map<String, String> virusList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anti_virus);
		pb_scan = (ProgressBar) findViewById(R.id.pb_scan);
		tv_scan_status = (TextView) findViewById(R.id.tv_scan_status);
		ll_scan_result = (LinearLayout) findViewById(R.id.ll_scan_result);
		pm = getPackageManager();
		virusList = loadVirusList();
		scanVirus();
	}

	/**
	 * Reads "md5 description" lines; blank lines and lines starting with # are skipped.
	 */
	private Map<String, String> loadVirusList() {
		// A missing or unreadable asset only logs a stack trace and leaves this map empty, and
		// then every app shows as clean.
		Map<String, String> list = new HashMap<String, String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(
				"antivirus.txt"), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0 && !line.startsWith("#")) {
					// The line is split at the first run of whitespace only, so the description
					// may contain spaces: "abc123 Trojan X" gives the key abc123 and the value
					// "Trojan X".
					String[] parts = line.split("\\s+", 2);
					// A line with only a hash maps to "", which is still non-null and so still
					// counts as a match. If a hash appears twice, the later line replaces the
					// earlier one.
					list.put(parts[0], parts.length > 1 ? parts[1] : "");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	private void scanVirus() {
		new Thread() {
			public void run() {
				List<PackageInfo> packInfos = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
				// The maximum is the package count, so the bar is full once the last package is
				// processed.
				pb_scan.setMax(packInfos.size());
				int progress = 0;
				int found = 0;
				for (PackageInfo packInfo : packInfos) {
					final String appname = packInfo.applicationInfo.loadLabel(pm).toString();
					// An app with no signature has nothing to look up and counts as clean.
					final String virus = packInfo.signatures == null
							|| packInfo.signatures.length == 0 ? null : virusList.get(Md5Utils
							.getMd5Code(packInfo.signatures[0].toCharsString()));
					if (virus != null) {
						found++;
					}
					// Counts the packages processed: with 3 packages the bar goes 1/3, 2/3, 3/3.
					progress++;
					pb_scan.setProgress(progress);
					// The views must be created and attached on the UI thread; appname and virus
					// are final so this runnable can capture them.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tv_scan_status.setText("正在扫描：" + appname);
							TextView tv = new TextView(AntiVirusActivity.this);
							if (virus != null) {
								tv.setTextColor(Color.RED);
								tv.setText(appname + "  发现病毒：" + virus);
							} else {
								tv.setTextColor(Color.BLACK);
								tv.setText(appname + "  安全");
							}
							// Index 0 puts each new row on top, so the first app scanned ends up
							// at the bottom.
							ll_scan_result.addView(tv, 0);
						}
					});
					// A 30 ms pause per app makes the rows appear one by one; 100 apps take about
					// 3 s.
					SystemClock.sleep(30);
				}
				// Copied into a final local so the anonymous runnable can capture the total.
				final int count = found;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv_scan_status.setText("扫描完毕，共发现 " + count + " 个病毒");
					}
				});
			}
		}.start();
	}
}
