/*
 * No setters, so the values are fixed at construction and each answer needs a new instance.
 */
package com.eltara.easylife.domain;

/**
 * The update server's answer; the field names are the JSON keys.
 */
public class AppUpdateInfo {

	private String version;
	private String description;
	private String apkurl;

	public AppUpdateInfo(String version, String description, String apkurl) {
		this.version = version;
		this.description = description;
		this.apkurl = apkurl;
	}

	public String getVersion() {
		return version;
	}

	public String getDescription() {
		return description;
	}

	public String getApkurl() {
		return apkurl;
	}
}
