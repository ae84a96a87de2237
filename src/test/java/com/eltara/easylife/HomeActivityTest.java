/*
 * Robolectric tests of the home screen: the entry grid, the sliding sub menu, pressing back twice
 * to exit, sharing and the update check. Each test reads its results from started intents, the
 * toast and dialog shadows, or view visibility after the main looper has run.
 */
package com.eltara.easylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private HomeActivity home;

	/**
	 * Each test gets a fresh HomeActivity, so state such as an earlier back press does not carry
	 * over.
	 */
	@Before
	public void setUp() {
		home = Robolectric.setupActivity(HomeActivity.class);
	}

	/**
	 * Advances the main looper by one second so delayed posts and animations finish.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void gridEntryOpensPagerAtThatPage() {
		GridView grid = home.findViewById(R.id.gv_home);
		// Grid position 2 starts PagerActivity with the "pager" extra set to 2.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(PagerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("pager", -1));

		// Started from that intent, the pager opens on page 2. The page's fragment is found by the
		// tag FragmentPagerAdapter gives it, and its grid holds 2 entries.
		PagerActivity pager = Robolectric.buildActivity(PagerActivity.class, next).setup().get();
		idle();
		assertEquals(2, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
		View page = pager.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView();
		assertTrue(page.isShown());
		assertEquals(2, ((GridView) page.findViewById(R.id.gv_query)).getAdapter().getCount());
	}

	@Test
	public void topButtonSlidesSubMenuAndHidesClock() {
		View subMenu = home.findViewById(R.id.sub_menu);
		View clock = home.findViewById(R.id.dc_clock);
		// The first tap shows the sub menu and hides the clock; a second tap switches both back.
		home.findViewById(R.id.more_btn).performClick();
		idle();
		assertEquals(View.VISIBLE, subMenu.getVisibility());
		assertEquals(View.GONE, clock.getVisibility());

		home.findViewById(R.id.more_btn).performClick();
		idle();
		assertEquals(View.GONE, subMenu.getVisibility());
		assertEquals(View.VISIBLE, clock.getVisibility());
	}

	@Test
	public void backOnceToastsTwiceExits() {
		// The first back press only raises a toast; a second press sent straight after finishes
		// the activity.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(home.getString(R.string.double_back_exit_toast), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	@Test
	public void shareSendsPlainText() {
		// Sharing sends an ACTION_SEND intent with plain text that starts with the fixed
		// recommendation sentence.
		home.findViewById(R.id.share_icon_layout).performClick();
		Intent sent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("有款非常不错的应用"));
	}

	@Test
	public void updateCheckOnlineShowsDialogThenUpToDate() {
		// Online, a progress dialog appears first. Pressing its positive button and running the
		// looper dismisses it and toasts that the version is current.
		home.findViewById(R.id.update_layout).performClick();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(ProgressDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateCheckOfflineToastsFailure() {
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Offline, no dialog is created and only the failure toast appears.
		shadowOf(cm).setActiveNetworkInfo(null);
		home.findViewById(R.id.update_layout).performClick();
		assertEquals(null, ShadowDialog.getLatestDialog());
		assertEquals("更新失败，当前网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
	}
}
