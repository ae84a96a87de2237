/*
 * Robolectric tests for the chat screen, the cache cleaner and the balance query. The chat tests
 * type into FunnyActivity's input box, press send and read the text-to-speech shadow. The cache
 * test seeds package stats, waits out the background scan by sleeping and idling the main looper,
 * then cleans. The balance tests set the SIM subscriber id on the telephony shadow and read the
 * SMS shadow. The package and pager helpers come from ScreensTest.
 */
package com.eltara.easylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChatAndToolsTest {

	/**
	 * Runs every task queued on the main looper, including UI updates posted from worker threads.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the text of one view inside a chat bubble.
	 */
	private static String text(ViewGroup bubble, int id) {
		return ((TextView) bubble.findViewById(id)).getText().toString();
	}

	@Test
	public void jokeRequestGetsAJokeShownAndSpoken() {
		ActivityController<FunnyActivity> controller = Robolectric.buildActivity(FunnyActivity.class)
				.setup();
		FunnyActivity activity = controller.get();
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// Calls the init listener by hand with SUCCESS. Only after that does the activity speak,
		// and the greeting it speaks must be one of the hello array entries.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.hello)).contains(
				shadowOf(tts).getLastSpokenText()));

		((EditText) activity.findViewById(R.id.text_start)).setText("讲个笑话");
		// One send adds two bubbles: the user's message at index 0, then the reply at index 1.
		activity.findViewById(R.id.sendbtn_or_to_iask).performClick();
		LinearLayout chat = activity.findViewById(R.id.base_layout);
		assertEquals(2, chat.getChildCount());
		ViewGroup mine = (ViewGroup) chat.getChildAt(0);
		assertEquals("讲个笑话", text(mine, R.id.messagedetail_row_text));
		// The timestamp must match the yyyy-MM-dd HH:mm:ss shape that DataUtils produces.
		assertTrue(text(mine, R.id.messagedetail_row_date).matches(
				"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		String reply = text((ViewGroup) chat.getChildAt(1), R.id.messagedetail_row_text_she);
		assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.joke)).contains(reply));
		// The reply, drawn from the joke array, is both shown and spoken, and the input box is
		// emptied.
		assertEquals(reply, shadowOf(tts).getLastSpokenText());
		assertEquals("", ((EditText) activity.findViewById(R.id.text_start)).getText().toString());

		// Stopping the activity must stop speech, and destroying it must shut the engine down.
		controller.pause().stop();
		assertTrue(shadowOf(tts).isStopped());
		controller.destroy();
		assertTrue(shadowOf(tts).isShutdown());
	}

	@Test
	public void blankMessageToastsAndAddsNothing() {
		FunnyActivity activity = Robolectric.setupActivity(FunnyActivity.class);
		((EditText) activity.findViewById(R.id.text_start)).setText("   ");
		activity.findViewById(R.id.sendbtn_or_to_iask).performClick();
		assertEquals("不能为空,请随便写点什么", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.base_layout)).getChildCount());
	}

	/**
	 * Installs a package without a signature, then adds it again with stats whose cacheSize is the
	 * given byte count; the cleaner's size query reads that value.
	 */
	private static void addPackageWithCache(String name, long cacheSize) {
		PackageInfo info = ScreensTest.addPackage(name, 0, null);
		PackageStats stats = new PackageStats(name);
		stats.cacheSize = cacheSize;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
	}

	@Test
	public void scanListsCachedAppsAndCleaningShowsTheirTotal() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The app's own package has no stats: its failed callback is skipped.
		addPackageWithCache("com.example.a", 3000);
		addPackageWithCache("com.example.b", 5000);
		CleanCacheActivity activity = Robolectric.setupActivity(CleanCacheActivity.class);
		TextView status = activity.findViewById(R.id.tv_status);
		// The scan runs off the main thread. The loop waits up to 100 rounds of 50 ms, about 5 s,
		// idling the looper each round so posted updates land.
		for (int i = 0; i < 100 && !"扫描完毕".contentEquals(status.getText()); i++) {
			SystemClock.sleep(50);
			idle();
		}
		assertEquals("扫描完毕", status.getText().toString());
		LinearLayout list = activity.findViewById(R.id.ll_container);
		// Two rows, one per seeded package, and the row at index 1 is com.example.a.
		assertEquals(2, list.getChildCount());
		assertTrue(((TextView) list.getChildAt(1)).getText().toString().startsWith("com.example.a 缓存： "));

		// The clean button is the last child of the view two levels above the list.
		ViewGroup screen = (ViewGroup) list.getParent().getParent();
		screen.getChildAt(screen.getChildCount() - 1).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The total freed is the sum of the seeded caches: 3000 + 5000 = 8000 bytes, formatted the
		// way the screen formats it.
		assertEquals("清理完成了！共释放了 ：" + Formatter.formatFileSize(context, 8000) + "内存空间",
				shadowOf(dialog).getMessage().toString());
		// The negative button closes the dialog and finishes the activity.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Sets the subscriber id after setup, which works only because the balance entry reads the id
	 * at tap time.
	 */
	private static PagerActivity pagerWithImsi(String imsi) {
		PagerActivity pager = Robolectric.setupActivity(PagerActivity.class);
		shadowOf((TelephonyManager) pager.getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId(imsi);
		return pager;
	}

	/**
	 * Taps grid entry 4 on page 3, the phone page.
	 */
	private static void balanceEntry(PagerActivity pager) {
		ScreensTest.clickPageEntry(pager, 3, R.id.gv_phone_manager, 4);
	}

	@Test
	public void balanceQuerySendsTheCarriersTexts() {
		// A subscriber id beginning 46000 texts 1092 to 10086 and toasts a wait message; an id
		// beginning 46011 texts 10001.
		balanceEntry(pagerWithImsi("460001234567890"));
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		assertEquals("10086", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("1092", sms.getLastSentTextMessageParams().getText());
		assertEquals("正在查询,等待运营商回复,请稍后...", ShadowToast.getTextOfLatestToast());
		balanceEntry(pagerWithImsi("460111234567890"));
		assertEquals("10001", sms.getLastSentTextMessageParams().getDestinationAddress());
	}

	@Test
	public void balanceQueryOfflineToastsAndUnknownCarrierSendsNothing() {
		// An id matching neither prefix sends no text and adds no toast.
		PagerActivity pager = pagerWithImsi("310260000000000");
		int toasts = ShadowToast.shownToastCount();
		balanceEntry(pager);
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		assertEquals(toasts, ShadowToast.shownToastCount());

		// With no active network, the same entry toasts that the network is unavailable.
		shadowOf((android.net.ConnectivityManager) pager.getSystemService(
				Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		balanceEntry(pager);
		assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
	}
}
