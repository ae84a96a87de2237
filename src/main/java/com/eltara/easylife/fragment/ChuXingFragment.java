/*
 * Fragment showing a grid of two travel buttons; a tap opens BaseWebUI with that button's URL
 * under the "uri" extra. onCreateView keeps the inflated view in a field. onActivityCreated then
 * finds the grid in that view and attaches the adapter and click listener, so that order is
 * needed.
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
public class ChuXingFragment extends Fragment implements AdapterView.OnItemClickListener{
	
	private View view;
	private GridView queryGV;
	/**
	 * Icon order fixes grid positions: index 0 is the train button and index 1 the plane button,
	 * matching the cases in onItemClick.
	 */
	private int[] iconIds = new int[]{R.drawable.hc_btn_se,R.drawable.jp_btn_se,
										};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.cx_fragment, null);
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		queryGV = (GridView) view.findViewById(R.id.gv_query);
		queryGV.setSelector(new ColorDrawable(Color.TRANSPARENT));	//点击后不变色
		QueryAdapter adapter = new QueryAdapter(getActivity(), iconIds);
		queryGV.setAdapter(adapter);
		queryGV.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int which_btn,
			long id) {
		Intent intent = new Intent(getActivity(), BaseWebUI.class);
		// Any other position adds no "uri" extra, yet the activity is still started.
		switch (which_btn) {
		case 0:
			//火车
			intent.putExtra("uri", ContantValues.TRAIN_TICKETS_URI);
			break;
		case 1:
			//机票
			intent.putExtra("uri", ContantValues.PLANE_QUERY_URI);
			break;
		}
		startActivity(intent);
	}
	
	
	

}
