/*
 * Fragment holding a grid of four life-service buttons; a tap opens BaseWebUI with that button's
 * URL under the "uri" extra. onCreateView keeps the inflated view in a field, which
 * onActivityCreated later searches for the grid before it attaches the adapter and listener.
 */
package com.eltara.easylife.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.eltara.easylife.BaseWebUI;
import com.eltara.easylife.R;
import com.eltara.easylife.adapter.QueryAdapter;
import com.eltara.easylife.util.ContantValues;

@SuppressLint("InflateParams")
public class LifeFragment extends Fragment implements AdapterView.OnItemClickListener{
	private View view;
	private GridView lifeGV;
	/**
	 * Array order decides grid positions 0 to 3, which the switch in onItemClick maps to URLs in
	 * the same order.
	 */
	private int[] ids = new int[]{R.drawable.wys_btn_se,R.drawable.tq_btn_se,
									R.drawable.kd_btn_se,R.drawable.yb_btn_se};
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.life_fragment, null);
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		lifeGV = (GridView) view.findViewById(R.id.gv_life_content);
		lifeGV.setSelector(new ColorDrawable(Color.TRANSPARENT));	//点击后不变色
		QueryAdapter adapter = new QueryAdapter(getActivity(), ids);
		lifeGV.setAdapter(adapter);
		lifeGV.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int which_btn,
			long id) {
		Intent intent = new Intent(getActivity(), BaseWebUI.class);
		// Starts empty, so a position outside 0 to 3 still puts an empty string under "uri"
		// instead of leaving the extra out.
		String uri = "";
		switch (which_btn) {
		case 0:
			//医疗卫生
			uri = ContantValues.AIWEN_URI;
			break;
		case 1:
			//查看天气
			uri = ContantValues.WEATHER_URI;
			break;
		case 2:
			//物流查询
			uri = ContantValues.EXPRESS_QUERY_URI;
			break;
		case 3:
			//邮编查询
			uri = ContantValues.POST_CODE_URI;
			break;
		}
		intent.putExtra("uri", uri);
		startActivity(intent);
		
	}
	
	
	
	
}
