/*
 * A single static time formatter.
 */
package com.eltara.easylife.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataUtils {
	/**
	 * The time shown on a chat message, e.g. 2026-12-16 08:30:00.
	 */
	public static String getCurrentTime() {
		// Builds a new formatter on each call because SimpleDateFormat is not thread-safe; the
		// device's default time zone applies.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
