/*
 * Shows a list of service names and numbers loaded from PhoneNumberDao, either for one category
 * chosen by the 'position' extra or for a keyword search given by the 'selector' extra. Tapping an
 * entry calls it after a confirmation dialog. The cursor behind the list is kept until onDestroy
 * closes it.
 */
package com.eltara.easylife;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltara.easylife.db.PhoneNumberDao;

/**
 * 这个类只是提供一个显示listView界面，将position指示的条目中的单位和电话号码展示出来
 */
public class PhoneNumberItemActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "PhoneNumberItemActivity";

	private TextView tvTitle;
	private ListView lvNumber;
	// 保存由上一个界面传递过来的position参数
	private int position;

	// 用于查询imformation的selector
	private String selector;

	private PhoneNumberDao dao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_number_item);

		// 得到由上一个界面传递过来的参数
		Intent intent = this.getIntent();
		// -1 is the default and means no category was passed.
		position = intent.getIntExtra("position", -1);
		selector = intent.getStringExtra("selector");

		dao = PhoneNumberDao.instance();

		init();
	}

	/**
	 * 初始化各控件
	 */
	private void init() {

		tvTitle = (TextView) findViewById(R.id.tv_phone_number_title);
		lvNumber = (ListView) findViewById(R.id.lv_phone_number);

		Cursor cursor = null;

		// 第一步
		if (position != -1) {
			// When both extras are set, the search step below runs second and replaces this title
			// and cursor.
			tvTitle.setText(dao.getTitleByDB(position));
			cursor = dao.getCursorByDB(position);

			// 清空position数据
			position = -1;
		}

		// 或者条件有效，就做第二步
		if (!TextUtils.isEmpty(selector)) {
			Log.i(TAG, "" + selector);
			tvTitle.setText("搜索结果");
			// An empty or null selector skips this step; otherwise the search results win over any
			// category cursor.
			cursor = dao.queryCursorBySelect(selector);

			// 清空selector数据
			selector = null;
		}

		// 检查cursor是否有值

		if (cursor == null || cursor.getCount() <= 0) {
			// A null or empty cursor only triggers a warning; the adapter is still set, so the
			// list just shows nothing.
			Toast.makeText(this, "没有找到对应的号码", Toast.LENGTH_SHORT).show();

		}

		// Maps service_name to tv_name and service_number to tv_number in each row; CursorAdapter
		// also needs an _id column in the cursor.
		CursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.list_item,
				cursor, new String[] { "service_name", "service_number" }, new int[] {
						R.id.tv_name, R.id.tv_number }, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

		lvNumber.setAdapter(adapter);

		lvNumber.setOnItemClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the cursor the list was showing.
		((CursorAdapter) lvNumber.getAdapter()).changeCursor(null);
	}

	/**
	 * 当ListView的条目被点击得回调时
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// 拨打电话
		TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
		// The number and name are read back from the row's views rather than the cursor, so what
		// gets dialed is what the row shows.
		String phone = tvNumber.getText().toString().trim();

		TextView tvName = (TextView) view.findViewById(R.id.tv_name);
		String name = tvName.getText().toString().trim();

		showCallPhone(phone, name);

	}

	private void showCallPhone(final String phone, String name) {
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "您拨打的号码不存在", Toast.LENGTH_SHORT).show();

		} else {
			// Uses the same cleanup as the sliding menu: trim, then drop the dashes, so
			// '0571-8888' dials '05718888'.
			final String newPhone = phone.trim().replace("-", "");

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("确认拨打电话？");
			builder.setMessage(name + " 号码：" + phone);
			// ACTION_CALL places the call directly, so this dialog is the only confirmation; the
			// cancel-labeled positive button just closes it.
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

}
