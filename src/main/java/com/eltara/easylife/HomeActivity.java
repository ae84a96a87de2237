/*
 * Drives the home screen. A four-cell grid opens PagerActivity with a "pager" extra equal to the
 * tapped cell, and a top button slides a submenu in and out, hiding the clock while it is open.
 * Listeners on the two animations set the submenu's final layout once each slide ends, and
 * topBtState records which slide comes next. The back key exits only on a second press within two
 * seconds, the update item shows a timed progress dialog followed by a toast, and the share icon
 * sends a plain-text intent.
 */
package com.eltara.easylife;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eltara.easylife.adapter.QueryAdapter;
import com.eltara.easylife.util.ContantValues;
import com.eltara.easylife.util.DensityUtil;
import com.eltara.easylife.util.NetUtils;

public class HomeActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private GridView homeGv;
	/**
	 * Four cells, whose order gives the position, 0 to 3, that onItemClick forwards.
	 */
	private static final int[] ids = { R.drawable.home_bdsh_btn_se,
			R.drawable.home_xxyl_btn_se, R.drawable.home_cxcx_btn_se,
			R.drawable.home_wdsj_btn_se };
	/**
	 * Zero means no first back press is pending.
	 */
	private long firstBackKeyDown;
	
	private Button btShare;
	private Button topButton;
	private LinearLayout subMenu;
	private LinearLayout llAntiVirus;
	private LinearLayout llAppManager;
	private LinearLayout llHelper;
	private LinearLayout llUpdate;
	private Animation downAn;
	private Animation upAn;
	
	/**
	 * True while the submenu is hidden, so the next tap opens it.
	 */
	private boolean topBtState = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		homeGv = (GridView) findViewById(R.id.gv_home);
		dc_clock = (DigitalClock) findViewById(R.id.dc_clock);
		dc_clock.setVisibility(View.VISIBLE);
		// 去除selector
		homeGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		// 加载适配器
		QueryAdapter adapter = new QueryAdapter(this, ids);
		homeGv.setAdapter(adapter);
		homeGv.setOnItemClickListener(this);
		
		initTopButton();
		
	}
	private DigitalClock dc_clock;
	/**初始化TopButton部分
	 * 
	 */
	private void initTopButton(){
		btShare = (Button) findViewById(R.id.share_icon_layout);
		topButton = (Button) findViewById(R.id.more_btn);
		subMenu = (LinearLayout) findViewById(R.id.sub_menu);
		llAntiVirus = (LinearLayout) findViewById(R.id.ll_anti_virus);
		llAppManager = (LinearLayout) findViewById(R.id.ll_app_manager);
		llHelper = (LinearLayout) findViewById(R.id.help_layout);
		llUpdate = (LinearLayout) findViewById(R.id.update_layout);
		 
		downAn = AnimationUtils.loadAnimation(this, R.anim.top_down);
		upAn = AnimationUtils.loadAnimation(this, R.anim.top_up);

		btShare.setOnClickListener(this);
		downAn.setAnimationListener(downListener);
		upAn.setAnimationListener(upListener);
		topButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening hides the clock at once, while closing restores it only in upListener
				// when the slide ends.
				if(topBtState){
					subMenu.startAnimation(downAn);
					subMenu.setVisibility(View.VISIBLE);
					topBtState = false;
					dc_clock.setVisibility(View.GONE);
				}else{
					subMenu.startAnimation(upAn);
					subMenu.setVisibility(View.GONE);
					topBtState = true;
				}
			}
		});

		llAntiVirus.setOnClickListener(this);
		llAppManager.setOnClickListener(this);
		llHelper.setOnClickListener(this);
		llUpdate.setOnClickListener(this);
	}
	
	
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
			// After the upward slide the animation is cleared and the menu is reset to 70 dp tall
			// with no margin, then hidden; the clock returns only here.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					DensityUtil.dip2px(getApplicationContext(), 70));
			layoutParams.setMargins(0, 0, 0, 0);
			subMenu.clearAnimation();
			subMenu.setLayoutParams(layoutParams);
			subMenu.setVisibility(View.GONE);
			
			dc_clock.setVisibility(View.VISIBLE);
		}
	};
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
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					DensityUtil.dip2px(getApplicationContext(), 70));
			// After the downward slide the animation is cleared and the menu keeps a 70 dp height
			// with a 50 dp top margin, so its resting place comes from these params rather than
			// from the animation.
			layoutParams.setMargins(0, DensityUtil.dip2px(getApplicationContext(), 50), 0, 0);
			subMenu.clearAnimation();
			subMenu.setLayoutParams(layoutParams);
		}
	};
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of back is intercepted; every other event takes the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				return exitApplication();
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Always returns true, so back never reaches the default handling. Trace: a press at 1000 ms
	 * stores the time and toasts, and one at 2500 ms (1500 apart) finishes. One at 4000 ms instead
	 * (3000 apart) resets to zero, and the recursive call treats it as a new first press.
	 */
	private boolean exitApplication() {
		// 两秒内双击，退出应用
		if (firstBackKeyDown == 0) {
			firstBackKeyDown = System.currentTimeMillis();
			Toast.makeText(getApplicationContext(), getResources()
					.getString(R.string.double_back_exit_toast),
					Toast.LENGTH_SHORT).show();
		} else if (System.currentTimeMillis() - firstBackKeyDown <= 2000) {
			finish();
		} else {
			firstBackKeyDown = 0;
			exitApplication();
		}
		return true;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, PagerActivity.class);
		// Each case stores the position itself; a position outside 0 to 3 starts PagerActivity
		// with no extra.
		switch (position) {
		case 0:
			intent.putExtra("pager", 0);
			break;
		case 1:
			intent.putExtra("pager", 1);
			break;
		case 2:
			intent.putExtra("pager", 2);
			break;
		case 3:
			intent.putExtra("pager", 3);
			break;
		}

		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		// Grid cells go through onItemClick; this handles the share icon and the four submenu
		// items.
		switch (v.getId()) {
		case R.id.ll_anti_virus:
			Intent intentAntiVirus = new Intent(this,AntiVirusActivity.class);
			startActivity(intentAntiVirus);
			break;
		case R.id.ll_app_manager:
			Intent intentAppManager = new Intent(this,AppManagerActivity.class);
			startActivity(intentAppManager);
			break;
		case R.id.help_layout:
			Intent intentHelper = new Intent(this,ApplicationIntroductionActivity.class);
			startActivity(intentHelper);
			break;
		case R.id.update_layout:
			updateVersion();
			break;
		case R.id.share_icon_layout:
			shareApplication();
			break;
		}
	}
	/**
	 * 更新应用
	 */
	private void updateVersion(){
		// 检查网络
		if (NetUtils.checkNetWorkConnect(getApplicationContext())!= NetUtils.UNKNOW_CONNECT) {
			// Reached unless NetUtils reports UNKNOW_CONNECT; no server request is made here.
			final ProgressDialog dialog = new ProgressDialog(this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// 对话框标题
			dialog.setTitle("检查更新");
			// 对话框内容
			dialog.setMessage("正在连接服务器...");
			dialog.setIcon(android.R.drawable.btn_star);
			// 设置进度条是否为不明确
			dialog.setIndeterminate(false);
			// 设置是否可以按退回键取消
			dialog.setCancelable(true);
			// 点击事件
			dialog.setButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			// 显示对话框
			dialog.show();

			if (dialog != null && dialog.isShowing()) {
				new Thread() {
					public void run() {
						// The dialog closes after five seconds unless cancelled sooner. The
						// button, the back key and this timer all end in dismiss, so the toast
						// below follows each of them.
						SystemClock.sleep(5000);
						dialog.dismiss();
					};
				}.start();
				// 设置对话框消失监听
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						Toast.makeText(getApplicationContext(), "已经是最新版本了",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}else{
			// Shown when no connection is reported; no dialog is created.
			Toast.makeText(HomeActivity.this, "更新失败，当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 分享APP应用
	 */
	private void shareApplication(){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		// The shared text is LOAD_DOWN_URI with a fixed Chinese label appended.
		intent.putExtra(Intent.EXTRA_TEXT, ContantValues.LOAD_DOWN_URI + "生活小助手");
		startActivity(intent);
	}
	
}
