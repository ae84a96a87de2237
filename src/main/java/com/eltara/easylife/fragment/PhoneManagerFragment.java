/*
 * Fragment with a grid of eight phone tools. Positions 0 to 3 open local activities, 5 and 6 open
 * BaseWebUI on a URL, and 7 toggles the sliding menu of the hosting PagerActivity. Position 4
 * checks for an active network, picks a service number from the SIM's subscriber id, and texts
 * four fixed queries to that number. The TelephonyManager is fetched in onActivityCreated, so
 * checkPhoneNumber returns null before then.
 */
package com.eltara.easylife.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.telephony.gsm.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.eltara.easylife.AntiVirusActivity;
import com.eltara.easylife.AppManagerActivity;
import com.eltara.easylife.BaseWebUI;
import com.eltara.easylife.CleanCacheActivity;
import com.eltara.easylife.PagerActivity;
import com.eltara.easylife.R;
import com.eltara.easylife.TaskManagerActivity;
import com.eltara.easylife.adapter.QueryAdapter;
import com.eltara.easylife.util.ContantValues;

public class PhoneManagerFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	private View view;
	private ConnectivityManager cm;
	private TelephonyManager tm;
	private GridView phoneManagerGV;
	/**
	 * Icon order fixes grid positions 0 to 7 and has to stay in line with the cases of
	 * onItemClick.
	 */
	private int[] ids = new int[] { R.drawable.yy_btn_se, R.drawable.jc_btn_se,
			R.drawable.hcql_btn_se, R.drawable.sjsd_btn_se,
			R.drawable.hftc_btn_se, R.drawable.sjcz_btn_se,
			R.drawable.gsdcx_btn_se, R.drawable.cyhm_btn_se };

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.phone_manager_fragment, null);
		return view;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Kept in a field for checkPhoneNumber; it is fetched here because getActivity must
		// already return the attached activity.
		tm = (TelephonyManager) getActivity().getSystemService(
				Context.TELEPHONY_SERVICE);
		phoneManagerGV = (GridView) view.findViewById(R.id.gv_phone_manager);
		phoneManagerGV.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 点击后不变色
		QueryAdapter adapter = new QueryAdapter(getActivity(), ids);

		phoneManagerGV.setAdapter(adapter);
		phoneManagerGV.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int which_btn,
			long id) {
		switch (which_btn) {
		case 0:
			// 手机软件
			Intent intent0 = new Intent(getActivity(), AppManagerActivity.class);
			startActivity(intent0);
			break;
		case 1:
			// 后台进程
			Intent intent1 = new Intent(getActivity(),
					TaskManagerActivity.class);
			startActivity(intent1);
			break;
		case 2:
			// 缓存清理
			Intent intent2 = new Intent(getActivity(),
					CleanCacheActivity.class);
			startActivity(intent2);
			break;
		case 3:
			// 手机杀毒
			Intent intent3 = new Intent(getActivity(),
					AntiVirusActivity.class);
			startActivity(intent3);
			break;
		case 4:
			// 话费剩余 查询
			if (checkNetWork()) {
				sendSmsMessage();
			} else {
				Toast.makeText(getActivity(), "当前网络不可用", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 5:
			// 手机充值
			Intent intent5 = new Intent(getActivity(),BaseWebUI.class);
			intent5.putExtra("uri", ContantValues.TAO_BAO_URI);
			startActivity(intent5);
			break;
		case 6:
			//工商电信查询
			Intent intent6 = new Intent(getActivity(),BaseWebUI.class);
			intent6.putExtra("uri", ContantValues.ADDRESS_URI);
			startActivity(intent6);
			break;
		case 7:
			//常用号码查询 直接调出SlidingMenu
			((PagerActivity) getActivity()).slidingMenuToggle();
			break;
		default:
			break;
		}

	}

	/**
	 * 区分SIM卡的运行商 并返回对应的拨打的电话字符串
	 */
	private String checkPhoneNumber() {
		if (tm != null) {
			// getSubscriberId can return null when the id is unavailable, and that case falls
			// through to the null return.
			String IMSI = tm.getSubscriberId();
			if (IMSI != null) {
				// Compares the start of the subscriber id with three groups of five-digit
				// prefixes, each group mapping to one service number; an id that matches no group
				// gives null.
				if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
						|| IMSI.startsWith("46004") || IMSI.startsWith("46007")
						|| IMSI.startsWith("46008")) {
					return "10086"; // 移动
				} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")
						|| IMSI.startsWith("46009")) {
					return "10010"; // 联通
				} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")
						|| IMSI.startsWith("46011")) {
					return "10001"; // 电信
				}
			}
		}
		return null;
	}

	/**
	 * 发短信向运营商查询话费和流量
	 */
	private void sendSmsMessage() {
		String phone = checkPhoneNumber();
		// With a null number nothing is sent and no toast appears, so the tap shows no response.
		if (phone != null) {
			// 如果已经成功拿到运营商 的号码，, 发相应的短信
			SmsManager smsManager = SmsManager.getDefault();
			if ("10086".equals(phone)) {
				// 移动
				smsManager.sendTextMessage(phone, null, "101", null, null);
				smsManager.sendTextMessage(phone, null, "102", null, null);
				smsManager.sendTextMessage(phone, null, "1091", null, null);
				smsManager.sendTextMessage(phone, null, "1092", null, null);
			} else if ("10010".equals(phone)) {
				// 联通
				smsManager.sendTextMessage(phone, null, "KYYE", null, null);
				smsManager.sendTextMessage(phone, null, "CXHF", null, null);
				smsManager.sendTextMessage(phone, null, "CXLL", null, null);
				smsManager.sendTextMessage(phone, null, "ZHXX", null, null);
			} else if ("10001".equals(phone)) {
				// 电信
				smsManager.sendTextMessage(phone, null, "DYHF", null, null);
				smsManager.sendTextMessage(phone, null, "ZHYE", null, null);
				smsManager.sendTextMessage(phone, null, "TCXF", null, null);
				smsManager.sendTextMessage(phone, null, "CXTC", null, null);
			}
			Toast.makeText(getActivity(), "正在查询,等待运营商回复,请稍后...",
					Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * 查询网络是否可用
	 */
	private boolean checkNetWork() {
		// Fetched on each check; isAvailable and isConnected must both hold, so a network that is
		// still connecting counts as unavailable.
		cm = (ConnectivityManager) getActivity().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isAvailable() && info.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

}
