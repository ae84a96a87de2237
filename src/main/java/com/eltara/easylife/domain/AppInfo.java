/*
 * A plain holder with a getter and setter per field. Every field keeps its Java default (null, 0
 * or false) until it is set.
 */
package com.eltara.easylife.domain;

import android.graphics.drawable.Drawable;

/**
 * An installed app as AppInfoProvider reads it.
 */
public class AppInfo {

	private String packname;
	private int uid;
	private Drawable icon;
	private String appname;
	/**
	 * AppManagerActivity shows true as a user program and false as a system program.
	 */
	private boolean userApp;
	/**
	 * Shown as phone storage when true and as SD card when false.
	 */
	private boolean inRom;

	public String getPackname() {
		return packname;
	}

	public void setPackname(String packname) {
		this.packname = packname;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public boolean isUserApp() {
		return userApp;
	}

	public void setUserApp(boolean userApp) {
		this.userApp = userApp;
	}

	public boolean isInRom() {
		return inRom;
	}

	public void setInRom(boolean inRom) {
		this.inRom = inRom;
	}
}
