/*
 * Runs once per process start, before any activity is created. If no file exists at the fixed
 * database path, it copies service.db3 from assets to that path in 8 KB chunks.
 */
package com.eltara.easylife;

import android.app.Application;

import com.eltara.easylife.util.ContantValues;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * App start. PhoneNumberDao opens ContantValues.SERVICE_DB directly, so the database shipped in
 * assets is copied there before any screen reads it.
 */
public class EasyLifeApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		File db = new File(ContantValues.SERVICE_DB);
		// An existing file is never replaced, so a changed asset reaches only devices that don't
		// have the file yet.
		if (!db.exists()) {
			// Creates any missing parent folders first; FileOutputStream cannot create a file
			// inside a folder that does not exist.
			db.getParentFile().mkdirs();
			try (InputStream in = getAssets().open("service.db3");
					OutputStream out = new FileOutputStream(db)) {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
