/*
 * Robolectric tests of PagerActivity. Tapping a tab selects its page and recolours the tabs, a
 * page change switches the sliding menu's touch mode, and a banner follows network state through
 * the connectivity broadcast. Network state is set on the ConnectivityManager shadow taken from
 * the application in setUp.
 */
package com.eltara.easylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagerActivityTest {

	private ConnectivityManager cm;

	@Before
	public void setUp() {
		cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Tab backgrounds must be ColorDrawables; the cast throws on anything else.
	 */
	private static int background(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void tabTapSelectsPageAndHighlightsTab() {
		PagerActivity activity = Robolectric.setupActivity(PagerActivity.class);
		// iv_wdsj is the tab for page 3. The selected tab turns #50dcd2 while the other tabs stay
		// #5ea8bb.
		activity.findViewById(R.id.iv_wdsj).performClick();
		assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(Color.parseColor("#50dcd2"), background(activity.findViewById(R.id.iv_wdsj)));
		assertEquals(Color.parseColor("#5ea8bb"), background(activity.findViewById(R.id.life_text)));
	}

	@Test
	public void pageChangeSetsMenuTouchMode() {
		PagerActivity activity = Robolectric.setupActivity(PagerActivity.class);
		// The SlidingMenu wraps the content, so it is the first child of the content frame.
		SlidingMenu menu = (SlidingMenu) ((ViewGroup) activity.findViewById(android.R.id.content))
				.getChildAt(0);
		ViewPager pager = activity.findViewById(R.id.pager);
		// On page 1 the menu uses margin touch mode and the query tab is highlighted; back on page
		// 0 it uses full-screen touch mode.
		pager.setCurrentItem(1);
		assertEquals(SlidingMenu.TOUCHMODE_MARGIN, menu.getTouchModeAbove());
		assertEquals(Color.parseColor("#50dcd2"), background(activity.findViewById(R.id.query_text)));
		pager.setCurrentItem(0);
		assertEquals(SlidingMenu.TOUCHMODE_FULLSCREEN, menu.getTouchModeAbove());
	}

	@Test
	public void networkBannerShowsOfflineAndHidesOnConnect() {
		// Set offline before setup, so the banner is visible from the start.
		shadowOf(cm).setActiveNetworkInfo(null);
		PagerActivity activity = Robolectric.setupActivity(PagerActivity.class);
		View banner = activity.findViewById(R.id.check_net_work);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// A connected Wi-Fi network, followed by the connectivity broadcast and an idle looper,
		// hides the banner and raises a toast ending in 连接.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("连接"));
	}
}
