/*
 * onCreate builds two lists that share indexes. One holds the running process names, which are
 * used to end processes; the other holds their display labels, which back the adapter. A tap ends
 * the process at that index, removes the entry from both lists and refreshes the list view.
 */
package com.eltara.easylife;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running processes by app name; tapping one ends it and drops it from the list.
 */
public class TaskManagerActivity extends Activity implements AdapterView.OnItemClickListener {

	private ActivityManager am;
	/**
	 * Parallel to labels: index i in both lists describes the same process.
	 */
	private List<String> processNames = new ArrayList<String>();
	private List<String> labels = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		PackageManager pm = getPackageManager();
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			processNames.add(info.processName);
			String label;
			try {
				// The process name is looked up as a package name, so only a process named exactly
				// like its package gets that app's label.
				label = pm.getApplicationInfo(info.processName, 0).loadLabel(pm).toString();
			} catch (PackageManager.NameNotFoundException e) {
				// A process that is no installed app's own, shown by its process name.
				label = info.processName;
			}
			labels.add(label);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels);
		ListView lv = new ListView(this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		setContentView(lv);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The same position is removed from both lists so they stay aligned. The removed process
		// name is what killBackgroundProcesses receives.
		am.killBackgroundProcesses(processNames.remove(position));
		Toast.makeText(this, "已结束：" + labels.remove(position), Toast.LENGTH_SHORT).show();
		// The adapter wraps the labels list itself, so the removal shows as soon as the adapter is
		// told the data changed.
		adapter.notifyDataSetChanged();
	}
}
