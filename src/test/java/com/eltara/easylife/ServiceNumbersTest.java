/*
 * Drives the service-number screens through Robolectric: the sliding menu's grouped list, the
 * search dialog that leads to PhoneNumberItemActivity, and that activity opened by keyword or by
 * group position. Every path that calls ends at a confirmation dialog, and confirmCall presses its
 * button and reads back the ACTION_CALL intent that started. Click handlers post work to the main
 * looper, so the tests call idle after a click and before they check what started. The expected
 * counts and names come from the shipped service.db3 data.
 */
package com.eltara.easylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltara.easylife.domain.ServiceInfo;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceNumbersTest {

	/**
	 * Runs every task queued on the main looper, so that work posted by a click has finished
	 * before a test asserts on it.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Confirms the call dialog that is showing and returns the call it placed. */
	private static Intent confirmCall(android.app.Activity activity, String expectedMessage) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确认拨打电话？", shadowOf(dialog).getTitle());
		assertEquals(expectedMessage, shadowOf(dialog).getMessage());
		// In this dialog the negative button is the one that places the call; the expected message
		// always has the form "name 号码：number".
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// getNextStartedActivity removes the intent it returns, so a later call gives the next
		// started activity, or null when there is none.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void slidingMenuNumberPlacesCallWithoutDashes() {
		PagerActivity activity = Robolectric.setupActivity(PagerActivity.class);
		ExpandableListView list = activity.findViewById(R.id.lv_content_sliding_menu);
		// The shipped data has five groups, so index 4 is the last one.
		assertEquals(5, list.getExpandableListAdapter().getGroupCount());
		assertEquals("出行服务", ((ServiceInfo) list.getExpandableListAdapter().getGroup(4)).getName());
		// Only group 4 is expanded, so flat positions 0-3 are the collapsed headers, 4 is this
		// group's header and its children begin at 5; the fifth child is therefore at 4 + 1 + 4 =
		// 9.
		list.expandGroup(4);
		// Groups 0-3 stand before group 4, whose fifth child is 首都机场问询 010-96158.
		list.performItemClick(null, 4 + 1 + 4, 0);
		Intent call = confirmCall(activity, "首都机场问询 号码：010-96158");
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The shown number 010-96158 becomes tel:01096158, so the dashes are stripped before the
		// URI is built.
		assertEquals("tel:01096158", call.getDataString());
	}

	@Test
	public void searchListsMatchesAndCallsARow() {
		PagerActivity pager = Robolectric.setupActivity(PagerActivity.class);
		// iv_query opens the search dialog, and its positive button starts the search from the
		// application context, which is why the started intent is read from the application's
		// shadow below.
		pager.findViewById(R.id.iv_query).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_company_name)).setText(" 银行 ");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The keyword typed as " 银行 " arrives trimmed in the selector extra.
		assertEquals("银行", search.getStringExtra("selector"));

		// The captured intent is handed to a newly built activity, because Robolectric does not
		// launch the started activity by itself.
		PhoneNumberItemActivity activity = Robolectric.buildActivity(PhoneNumberItemActivity.class,
				search).setup().get();
		assertEquals("搜索结果", ((TextView) activity.findViewById(R.id.tv_phone_number_title)).getText());
		ListView list = activity.findViewById(R.id.lv_phone_number);
		// In the shipped data, six rows match 银行.
		assertEquals(6, list.getAdapter().getCount());
		// Idling first lets posted layout work finish, so that the first row's view can be passed
		// with the click.
		idle();
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("tel:95588", confirmCall(activity, "中国工商银行 号码：95588").getDataString());
	}

	@Test
	public void searchWithNoMatchOrNoKeywordToastsAndShowsEmptyList() {
		// A keyword that matches nothing and an empty keyword must both end the same way: a toast
		// and an empty adapter, not a full list.
		for (String keyword : new String[] { "没有这个单位", "" }) {
			Intent intent = new Intent().putExtra("selector", keyword);
			PhoneNumberItemActivity activity = Robolectric.buildActivity(
					PhoneNumberItemActivity.class, intent).setup().get();
			assertEquals("没有找到对应的号码", ShadowToast.getTextOfLatestToast());
			assertEquals(0, ((ListView) activity.findViewById(R.id.lv_phone_number)).getAdapter()
					.getCount());
		}
	}

	@Test
	public void positionShowsThatGroupsTitleAndNumbers() {
		// The position extra picks a group directly; position 2 shows the 通信运营商 title and its four
		// numbers.
		Intent intent = new Intent().putExtra("position", 2);
		PhoneNumberItemActivity activity = Robolectric.buildActivity(PhoneNumberItemActivity.class,
				intent).setup().get();
		assertEquals("通信运营商", ((TextView) activity.findViewById(R.id.tv_phone_number_title)).getText());
		assertEquals(4, ((ListView) activity.findViewById(R.id.lv_phone_number)).getAdapter().getCount());
	}

	@Test
	public void commonNumbersEntryTogglesSlidingMenu() {
		PagerActivity activity = Robolectric.setupActivity(PagerActivity.class);
		// attachToActivity leaves the SlidingMenu as the only child of android.R.id.content, so
		// child 0 is the menu.
		SlidingMenu menu = (SlidingMenu) ((android.view.ViewGroup) activity.findViewById(
				android.R.id.content)).getChildAt(0);
		// A second pager that opens on top and closes again leaves the first one's menu working.
		Robolectric.buildActivity(PagerActivity.class).setup().pause().stop().destroy();
		// A second click on the same entry must close the menu again.
		ScreensTest.clickPageEntry(activity, 3, R.id.gv_phone_manager, 7);
		assertTrue(menu.isMenuShowing());
		// isShown is true only if the list and all its ancestors are visible, so it fails if the
		// behind layer stayed GONE.
		assertTrue(activity.findViewById(R.id.lv_content_sliding_menu).isShown());
		ScreensTest.clickPageEntry(activity, 3, R.id.gv_phone_manager, 7);
		assertFalse(menu.isMenuShowing());
	}
}
