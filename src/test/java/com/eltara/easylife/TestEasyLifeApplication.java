/*
 * Deletes the database file before the parent's onCreate runs, so each test's new application
 * starts from the shipped data.
 */
package com.eltara.easylife;

import com.eltara.easylife.util.ContantValues;

import java.io.File;

/**
 * Robolectric starts this in place of EasyLifeApplication: it drops the copy that an earlier test
 * left, so that each test starts from the shipped service.db3.
 */
public class TestEasyLifeApplication extends EasyLifeApplication {

	@Override
	public void onCreate() {
		// delete only returns false when there is no file, and that result is ignored.
		new File(ContantValues.SERVICE_DB).delete();
		super.onCreate();
	}
}
