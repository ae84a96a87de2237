/*
 * Runs the main screen: a four-page ViewPager fed by ViewPagerAdapter, four bottom tab images, a
 * left SlidingMenu that lists service phone numbers from PhoneNumberDao, a top-right button that
 * slides a small sub menu in and out, and a banner that shows while no network is connected.
 * onCreate wires these in a fixed order: views are looked up first, then the network receiver and
 * sliding menu are set up, then the pager, click listeners and top button. checkNetWork() runs
 * last and assigns the ConnectivityManager that the receiver later reads. Tab clicks and page
 * swipes share the same recoloring methods. Tapping a listed number ends in a confirm dialog that
 * starts a call, while the search dialog hands its keyword to PhoneNumberItemActivity.
 */
package com.eltara.easylife;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.eltara.easylife.adapter.PhoneNumberAdapter;
import com.eltara.easylife.adapter.ViewPagerAdapter;
import com.eltara.easylife.db.PhoneNumberDao;
import com.eltara.easylife.domain.ServiceInfo;
import com.eltara.easylife.util.ContantValues;
import com.eltara.easylife.util.DensityUtil;

import java.util.List;

/**
 * Acts as the click handler for the tab images, the share button, the sub menu rows and the
 * sliding menu's search icon, so one switch on the view id in onClick dispatches them all; it also
 * handles child clicks in the sliding menu's number list.
 */
public class PagerActivity extends FragmentActivity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener {
	private static final String TAG = "PagerActivity";
	/**
	 * This activity's own menu, so that each instance toggles and updates the menu it shows.
	 */
	private SlidingMenu sm;
	private ViewPager pager;
	private ViewPagerAdapter adapter;
	private ImageView tvLife;
	private ImageView tvQuery;
	private Button btShare;
	private ImageView tvTravel;
	private ImageView iv_wdsj;
	private TextView checkNetWork;

	private ImageView ivQuery;
	private ExpandableListView elv;
	/**
	 * Holds the groups loaded in initSlidingMenuView; onChildClick indexes into it with the
	 * positions the adapter reports, so it must stay the same list the adapter was built from.
	 */
	private List<ServiceInfo> serviceInfos;

	// 右上角的设置中心
	private Button topButton;
	private LinearLayout subMenu;
	private LinearLayout llAntiVirus;
	private LinearLayout llAppManager;
	private LinearLayout llUpdate;
	private LinearLayout llHelper;
	private Animation upAn;
	private Animation downAn;

	/**
	 * 定义一个状态变量，用来标志 右上角设置菜单 的状态，在PagerActivity运行期间，这个按钮只有两个状态
	 */
	private boolean topBtState = true;

	/**
	 * Assigned only in checkNetWork(); the receiver's onReceive dereferences it, so the receiver
	 * relies on checkNetWork() having run during onCreate.
	 */
	ConnectivityManager cm;

	// 网络状态变化的广播接收者
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// A connected active network hides the banner and toasts its type name; any other
			// case, including no active network at all (info is null), shows the banner.
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info != null && info.isAvailable() && info.isConnected()) {

					Toast.makeText(getApplicationContext(),
							info.getTypeName() + "连接", Toast.LENGTH_SHORT).show();

					checkNetWork.setVisibility(View.GONE);

				} else {
					checkNetWork.setVisibility(View.VISIBLE);

				}
			}
		}
	};

	/**
	 * When the hide animation ends, the sub menu's params are reset to full width, 70 dip tall and
	 * no top margin, the animation is cleared and the view is hidden, so its resting place comes
	 * from layout params, not from the animation.
	 */
	private Animation.AnimationListener upListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			downAn.setFillAfter(true);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(getApplicationContext(), 70));

			params.setMargins(0, 0, 0, 0);

			subMenu.clearAnimation();
			subMenu.setLayoutParams(params);
			subMenu.setVisibility(View.GONE);
		}
	};

	/**
	 * After the show animation, the animation is cleared and the position is fixed through layout
	 * params instead, so the view stays where the animation left it.
	 */
	private Animation.AnimationListener downListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			downAn.setFillAfter(true);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(getApplicationContext(), 70));
			// A 50 dip top margin is the open position; upListener puts the margin back to 0.
			params.setMargins(0, DensityUtil.dip2px(getApplicationContext(), 50), 0, 0);
			subMenu.clearAnimation();
			subMenu.setLayoutParams(params);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);

		// init() has to run first, because the pager setup, setListener() and checkNetWork() all
		// use the views it looks up.
		init();

		// 注册网络状态监听广播
		registerNetWorkReceiver();
		// 初始化侧边栏
		initSlidingMenu();

		adapter = new ViewPagerAdapter(this.getSupportFragmentManager());

		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new PagerListener());
		// 根据intent参数设置显示那一页，默认0，显示第一页
		pager.setCurrentItem(this.getIntent().getIntExtra("pager", 0));

		setListener();

		initTopButton();

		// Sets cm and the banner's first visibility; the returned flag is not used here.
		checkNetWork();

	}

	/**
	 * 初始化侧边栏
	 */

	private void initSlidingMenu() {
		sm = new SlidingMenu(this);
		sm.setMode(SlidingMenu.LEFT);
		// Full-screen touch mode fits page 0, the starting default; PagerListener switches the
		// mode on each page change.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		sm.setMenu(R.layout.sliding_menu);

		// Runs after setMenu, because the menu's views exist only once sliding_menu has been
		// inflated.
		initSlidingMenuView();

	}

	/**
	 * 初始化菜单界面
	 */
	private void initSlidingMenuView() {
		ivQuery = (ImageView) findViewById(R.id.iv_query);
		elv = (ExpandableListView) findViewById(R.id.lv_content_sliding_menu);

		PhoneNumberDao dao = PhoneNumberDao.instance();
		// The menu data is loaded once here and not reloaded while the activity lives.
		serviceInfos = dao.getServiceInfos();
		elv.setAdapter(new PhoneNumberAdapter(this, serviceInfos));

		ivQuery.setOnClickListener(this);
		elv.setOnChildClickListener(this);

	}

	/**
	 * 点击侧边栏的孩子节点是的回调方法
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		// The group and child positions index serviceInfos directly; for example, group 1, child 2
		// reads serviceInfos.get(1).getNodes().get(2).
		String number = serviceInfos.get(groupPosition).getNodes().get(childPosition).getNumber();
		String name = serviceInfos.get(groupPosition).getNodes().get(childPosition).getName();

		showCallPhone(number, name);
		// Returning true marks the click as handled.
		return true;
	}

	private void showCallPhone(final String phone, String name) {
		// A null or empty number only shows a toast, and no dialog opens.
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "您拨打的号码不存在", Toast.LENGTH_SHORT).show();

		} else {
			// The number is trimmed and its dashes are removed for the tel: URI, so ' 010-8888 '
			// becomes '0108888'; the message still shows the raw number.
			final String newPhone = phone.trim().replace("-", "");

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("确认拨打电话？");
			builder.setMessage(name + " 号码：" + phone);
			// ACTION_CALL places the call without the dialer asking again, so this dialog is the
			// only confirmation. The negative button carries the confirm label; the positive one,
			// labeled cancel, has no listener and just closes the dialog.
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ newPhone));
					startActivity(intent);

				}
			});
			builder.setPositiveButton("取消", null);
			builder.show();

		}
	}

	/**
	 * 侧边栏的切换
	 */
	public void slidingMenuToggle() {
		// sm stays null until onCreate has run, so this call does nothing before then.
		if (sm != null)
			sm.toggle();
	}

	/**
	 * 初始化各个组件
	 */
	private void init() {
		pager = (ViewPager) findViewById(R.id.pager);
		tvLife = (ImageView) findViewById(R.id.life_text);
		tvQuery = (ImageView) findViewById(R.id.query_text);
		btShare = (Button) findViewById(R.id.share_icon_layout);
		tvTravel = (ImageView) findViewById(R.id.phone_mananger_text);
		iv_wdsj = (ImageView) findViewById(R.id.iv_wdsj);
		checkNetWork = (TextView) findViewById(R.id.check_net_work);
	}

	/**
	 * 顶部的设置按钮的初始化
	 */
	private void initTopButton() {
		topButton = (Button) findViewById(R.id.more_btn);
		subMenu = (LinearLayout) findViewById(R.id.sub_menu);
		llAntiVirus = (LinearLayout) findViewById(R.id.ll_anti_virus);
		llAppManager = (LinearLayout) findViewById(R.id.ll_app_manager);
		llHelper = (LinearLayout) findViewById(R.id.help_layout);
		llUpdate = (LinearLayout) findViewById(R.id.update_layout);

		// Both listeners are bound once here; each click only starts the matching animation.
		downAn = AnimationUtils.loadAnimation(this, R.anim.top_down);
		upAn = AnimationUtils.loadAnimation(this, R.anim.top_up);

		downAn.setAnimationListener(downListener);
		upAn.setAnimationListener(upListener);

		topButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// topBtState true means the sub menu is hidden. One click shows it with downAn and
				// flips the flag, and the next click hides it with upAn, so clicks strictly
				// alternate between the two.
				if (topBtState) {

					subMenu.startAnimation(downAn);
					subMenu.setVisibility(View.VISIBLE);
					topBtState = false;

				} else {
					subMenu.startAnimation(upAn);
					subMenu.setVisibility(View.GONE);
					topBtState = true;
				}

			}
		});

		// These four rows go through the same id switch in onClick as the tabs.
		llAntiVirus.setOnClickListener(this);
		llAppManager.setOnClickListener(this);
		llHelper.setOnClickListener(this);
		llUpdate.setOnClickListener(this);

	}

	/**
	 * 初始化事件监听器
	 */
	private void setListener() {
		tvLife.setOnClickListener(this);
		tvQuery.setOnClickListener(this);
		tvTravel.setOnClickListener(this);
		iv_wdsj.setOnClickListener(this);
		btShare.setOnClickListener(this);

	}

	/**
	 * 注册网络状态监听广播
	 */
	private void registerNetWorkReceiver() {
		IntentFilter netFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);

		netFilter.addCategory(Intent.CATEGORY_DEFAULT);

		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(mReceiver, netFilter);
	}

	/**
	 * 检查网络是否可用
	 */
	private boolean checkNetWork() {
		// Uses the same connected test as the receiver: an active network that is non-null,
		// available and connected. On success it also toasts the network type, so every call from
		// updateVersion shows that toast too.
		boolean flag = false;
		cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = cm.getActiveNetworkInfo();

		if (info != null && info.isAvailable() && info.isConnected()) {
			flag = true;
			Toast.makeText(getApplicationContext(), info.getTypeName() + "连接",
					Toast.LENGTH_SHORT).show();
			checkNetWork.setVisibility(View.GONE);

		} else {

			flag = false;
			checkNetWork.setVisibility(View.VISIBLE);

		}

		return flag;
	}

	/**
	 * 页面点击回调
	 */
	@Override
	public void onClick(View v) {

		Intent intent = null;

		// Tab cases move the pager and recolor the tabs directly. If the page actually changes,
		// PagerListener then recolors again and updates the menu's touch mode.
		switch (v.getId()) {

		case R.id.ll_anti_virus:
			intent = new Intent(this, AntiVirusActivity.class);
			startActivity(intent);
			break;

		case R.id.ll_app_manager:
			intent = new Intent(this, AppManagerActivity.class);
			startActivity(intent);
			break;

		case R.id.help_layout:

			intent = new Intent(this, ApplicationIntroductionActivity.class);
			startActivity(intent);
			break;
		case R.id.update_layout:
			updateVersion();
			break;
		case R.id.life_text:
			pager.setCurrentItem(0);
			changeLifeState();
			break;
		case R.id.query_text:
			pager.setCurrentItem(1);
			changeQueryState();
			break;
		case R.id.phone_mananger_text:
			pager.setCurrentItem(2);
			changeTravelState();
			break;
		case R.id.iv_wdsj:
			pager.setCurrentItem(3);
			changeMyState();
			break;
		case R.id.iv_query:
			showQueryContactsDialog();
			break;
		case R.id.share_icon_layout:
			shareApplication();
			break;

		}
	}

	/**
	 * 查询联系人对话框
	 */
	private void showQueryContactsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("查询号码(关键字查询)");
		final View view = LayoutInflater.from(this).inflate(R.layout.contacts_view_dialog,
				null);
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i(TAG, "" + which);
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});

		// Reads the trimmed keyword and opens PhoneNumberItemActivity with it as the 'selector'
		// extra. An empty keyword arrives there as no search, and with no position extra that
		// screen shows its not-found toast and an empty list.
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "查询",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// 获取筛选条件
						EditText etQueryName = (EditText) view
								.findViewById(R.id.et_company_name);
						String selector = etQueryName.getText().toString().trim();

						// 进入另一个页面就显示筛选的联系人
						Intent intent = new Intent(getApplicationContext(),
								PhoneNumberItemActivity.class);
						intent.putExtra("selector", selector);
						startActivity(intent);

						// 关闭对话款
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});

		dialog.show();
	}

	private void updateVersion() {
		// Besides returning the flag, checkNetWork() refreshes the banner and, when connected,
		// toasts the network type before the dialog appears.
		boolean flag = checkNetWork();

		if (flag) {

			final ProgressDialog dialog = new ProgressDialog(this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setTitle("检查更新");
			dialog.setMessage("正在连接服务器...");
			dialog.setIcon(android.R.drawable.btn_star);
			dialog.setIndeterminate(false);
			dialog.setCancelable(true);
			dialog.setButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
				}
			});

			dialog.show();

			if (dialog != null && dialog.isShowing()) {

				// No request is made here: this thread waits 5000 ms and then dismisses the
				// spinner.
				new Thread() {

					public void run() {
						SystemClock.sleep(5000);

						dialog.dismiss();
					}
				}.start();

				// Any dismissal leads to the same up-to-date toast: the 5 s thread, the cancel
				// button, or a back press, since the dialog is cancelable.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						Toast.makeText(getApplicationContext(), "已经是最新版本了",
								Toast.LENGTH_SHORT).show();

					}
				});
			}

		} else {
			// Without a connection, no dialog is shown at all.
			Toast.makeText(this, "更新失败，当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Each of the four change*State methods gives the selected tab #50dcd2 and the other three
	 * #5ea8bb; the life tab belongs to page 0.
	 */
	private void changeLifeState() {
		tvLife.setBackgroundColor(Color.parseColor("#50dcd2"));
		tvQuery.setBackgroundColor(Color.parseColor("#5ea8bb"));
		tvTravel.setBackgroundColor(Color.parseColor("#5ea8bb"));
		iv_wdsj.setBackgroundColor(Color.parseColor("#5ea8bb"));

	}

	private void changeQueryState() {
		tvLife.setBackgroundColor(Color.parseColor("#5ea8bb"));
		tvQuery.setBackgroundColor(Color.parseColor("#50dcd2"));
		tvTravel.setBackgroundColor(Color.parseColor("#5ea8bb"));
		iv_wdsj.setBackgroundColor(Color.parseColor("#5ea8bb"));

	}

	private void changeTravelState() {

		tvLife.setBackgroundColor(Color.parseColor("#5ea8bb"));
		tvQuery.setBackgroundColor(Color.parseColor("#5ea8bb"));
		tvTravel.setBackgroundColor(Color.parseColor("#50dcd2"));
		iv_wdsj.setBackgroundColor(Color.parseColor("#5ea8bb"));

	}

	private void changeMyState() {
		tvLife.setBackgroundColor(Color.parseColor("#5ea8bb"));
		tvQuery.setBackgroundColor(Color.parseColor("#5ea8bb"));
		tvTravel.setBackgroundColor(Color.parseColor("#5ea8bb"));
		iv_wdsj.setBackgroundColor(Color.parseColor("#50dcd2"));

	}

	/**
	 * 分享应用
	 */
	private void shareApplication() {

		// Sends the download address from ContantValues, followed by the app's name, as plain text
		// to an app that handles ACTION_SEND.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		intent.putExtra(
				Intent.EXTRA_TEXT,
				ContantValues.LOAD_DOWN_URI + "生活小助手");

		startActivity(intent);
	}

	/**
	 * 界面销毁时注销网络状态监听广播
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and the reset keep unregisterReceiver from running twice for the same
		// receiver.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);

			mReceiver = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * 给ViewPager 添加页面滑动监听事件 当选中不同页面时，改变底部按钮的背景色和侧边栏的触摸模式
	 * 
	 */
	private class PagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// 当滑动的状态改变时
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// 当ViewPager 界面滑动时

		}

		/**
		 * Page 0 allows full-screen touch, so a swipe anywhere can open the menu. Pages 1 to 3 use
		 * margin mode, so only an edge swipe opens it and other horizontal swipes go to the pager.
		 * Positions outside 0 to 3 change nothing.
		 */
		@Override
		public void onPageSelected(int position) {
			// 当ViewPager 页面选择的时候，
			switch (position) {

			// 当ViewPager显示生活layout时

			case 0:
				sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				changeLifeState();
				break;
			case 1:
				changeQueryState();
				sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				break;
			case 2:
				changeTravelState();
				sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				break;
			case 3:
				changeMyState();
				sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				break;

			default:
				break;
			}

		}

	}

}
