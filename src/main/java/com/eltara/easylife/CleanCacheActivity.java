/*
 * Measures the cache of each installed package and offers to clear it, through hidden
 * PackageManager calls reached by reflection. scanCache requests sizes on a worker thread. The
 * replies reach MyObserver, which appends packages with a nonzero cache to the shared cacheInfos
 * list, and after the loop the UI thread adds one row per entry held at that moment. cleanAll
 * calls freeStorageAndNotify and shows a dialog totalling that same scanned list.
 */
package com.eltara.easylife;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CleanCacheActivity extends Activity {

	private TextView tv_status;
	private LinearLayout ll_container;
	private TextView tv;
	/**
	 * Written by observer callbacks and read on the UI thread; scanCache swaps in a fresh list,
	 * and showClearCacheDialog sums whatever it holds.
	 */
	List<CacheInfo> cacheInfos;

	private PackageManager pm;
	private ProgressBar pb_progressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request above must come before setContentView, because Android refuses
		// window features once content is set.
		setContentView(R.layout.activity_clean_cache);

		pm = getPackageManager();
		pb_progressbar = (ProgressBar) findViewById(R.id.pb_proressbar);
		tv_status = (TextView) findViewById(R.id.tv_status);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);

		scanCache();
	}

	private class CacheInfo {
		private String appname;
		private long cacheSize;
		private String packname;
	}

	/**
	 * Progress counts size requests sent, not replies received: each getSizeInfo only starts an
	 * asynchronous request and returns, and the 30 ms sleep paces the loop and its status updates.
	 */
	private void scanCache() {
		// The list is replaced before the thread starts, so each scan starts from an empty result.
		// Stats arrive on other threads while the UI thread reads it, so it is copy-on-write.
		cacheInfos = new CopyOnWriteArrayList<CacheInfo>();
		new Thread() {
			public void run() {
				List<PackageInfo> packInfos = pm.getInstalledPackages(0);
				// Max equals the package count, so the bar fills exactly when the request for the
				// last package has been sent.
				pb_progressbar.setMax(packInfos.size());
				int progress = 0;
				for (PackageInfo packInfo : packInfos) {
					String packname = packInfo.packageName;
					// 需要隐藏的方法
					getSizeInfo(packname);
					progress++;

					// 设置进度
					pb_progressbar.setProgress(progress);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tv_status.setText("正在扫描："	+ packInfo.applicationInfo.loadLabel(pm));
						}
					});

					// 睡眠
					SystemClock.sleep(30);

				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv_status.setText("扫描完毕");
						
						if(cacheInfos.size()>0){
							for (CacheInfo cacheInfo : cacheInfos) {
								String appname = cacheInfo.appname;
								String cacheSizeText = Formatter.formatFileSize(getApplicationContext(), cacheInfo.cacheSize);
								
								//显示到显示条目上去
								tv = new TextView(CleanCacheActivity.this);
								tv.setTextColor(Color.BLACK);
								tv.setText(appname+" 缓存： "+cacheSizeText);
								// Index 0 puts each row at the top, so rows appear in reverse list
								// order: entries A then B show B above A.
								ll_container.addView(tv, 0); 
							}
						}
					}
				});
			};
		}.start();

	}

	/**
	 * 获取指定包名的缓存信息
	 * 
	 * @param packname
	 *            包名
	 */
	private void getSizeInfo(String packname) {
		// The method is looked up again on every call. Any reflection failure is printed and that
		// package simply gets no entry, while a successful invoke hands the reply to a fresh
		// MyObserver.
		try {
			// 拿到方法
			Method method = PackageManager.class.getDeclaredMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
			// 反射调用
			method.invoke(pm, packname, new MyObserver());

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives one package's stats. Only packages whose stats succeeded with cacheSize > 0 are
	 * recorded.
	 */
	private class MyObserver extends IPackageStatsObserver.Stub {

		/**
		 * Called on a binder thread rather than the UI thread.
		 */
		@Override
		public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
				throws RemoteException {
			// 从pStats中获取到一些字段
			// 判断是否有缓存
			if (succeeded && pStats.cacheSize > 0) {
				try {
					CacheInfo cacheInfo = new CacheInfo();
					cacheInfo.cacheSize = pStats.cacheSize;
					cacheInfo.packname = pStats.packageName;
					// If the package is gone by the time the reply arrives, NameNotFoundException
					// skips it; the add comes last, so a half-filled entry is never stored.
					ApplicationInfo applicationInfo = pm.getApplicationInfo(pStats.packageName, 0);
					cacheInfo.appname = applicationInfo.loadLabel(pm).toString();
					cacheInfos.add(cacheInfo);
					
					

				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 清理缓存
	 * 
	 * @param view
	 */
	public void cleanAll(View view) {
		// freeStorageAndNotify方法
		
		Method[] methods = PackageManager.class.getMethods();
		try {
			// Only the (long, IPackageDataObserver) form is invoked, with Integer.MAX_VALUE. The
			// dialog opens right after the call, before MyDataObserver reports back.
			for (Method method : methods) {
				// getMethods returns public methods only, the match is by name and two parameters,
				// and invoke widens the boxed Integer argument to the long parameter.
				if ("freeStorageAndNotify".equals(method.getName()) && method.getParameterTypes().length == 2) {
					
					method.invoke(pm, Integer.MAX_VALUE, new MyDataObserver());
					showClearCacheDialog();	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class MyDataObserver extends IPackageDataObserver.Stub {

		@Override
		public void onRemoveCompleted(String name, boolean succeeded)
				throws RemoteException {
			System.out.println("name: " + name + ".." + succeeded);

		}
	}
	
	/**
	 * 弹出对话框
	 */
	private void showClearCacheDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		// With no scanned entries no dialog appears and the activity stays open; otherwise the
		// message shows the sum of scanned sizes, so entries of 1 MB and 3 MB report 4 MB.
		if(cacheInfos.size()>0){
			long totalSize = 0;
			
			for (CacheInfo cacheInfo : cacheInfos) {
				totalSize += cacheInfo.cacheSize;
			}
			
			//格式化数据
			String cache = Formatter.formatFileSize(getApplicationContext(), totalSize);
			builder.setMessage("清理完成了！共释放了 ："+cache+"内存空间");
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			
			builder.show();
		}
		
	}
}
