/*
 * Shows the introduction string in a padded text view inside a ScrollView, both built in code, so
 * text longer than the screen can scroll.
 */
package com.eltara.easylife;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Help: the app's introduction text.
 */
public class ApplicationIntroductionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		// Padding is 32 raw pixels; setTextSize takes its 16 as scaled pixels by default.
		tv.setPadding(32, 32, 32, 32);
		tv.setTextSize(16);
		tv.setText(R.string.app_introduction);
		ScrollView sv = new ScrollView(this);
		sv.addView(tv);
		setContentView(sv);
	}
}
