/*
 * Reads the installed apps once, through AppInfoProvider, and shows them in a ListView built in
 * code rather than from a layout file. Each row is inflated from app_item and filled from the
 * AppInfo at its position.
 */
package com.eltara.easylife;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltara.easylife.domain.AppInfo;
import com.eltara.easylife.engine.AppInfoProvider;

import java.util.List;

/**
 * Lists the installed apps: icon, name, user or system app, phone storage or SD card.
 */
public class AppManagerActivity extends Activity {

	private List<AppInfo> appInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is fixed when the screen is created; installs or removals after that show only
		// when the screen is recreated.
		appInfos = new AppInfoProvider().getAppInfos(this);
		ListView lv = new ListView(this);
		lv.setAdapter(new AppAdapter());
		setContentView(lv);
	}

	private class AppAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return appInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return appInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when one is given. Inflating with the parent and false takes
			// the layout params from the list without attaching the row, since the list attaches
			// it.
			View view = convertView != null ? convertView : LayoutInflater.from(
					AppManagerActivity.this).inflate(R.layout.app_item, parent, false);
			AppInfo info = appInfos.get(position);
			((ImageView) view.findViewById(R.id.iv_icon)).setImageDrawable(info.getIcon());
			((TextView) view.findViewById(R.id.tv_name)).setText(info.getAppname());
			((TextView) view.findViewById(R.id.tv_type)).setText(
					(info.isUserApp() ? "用户程序" : "系统程序") + "  "
							+ (info.isInRom() ? "手机内存" : "SD卡"));
			return view;
		}
	}
}
