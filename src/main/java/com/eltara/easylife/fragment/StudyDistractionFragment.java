/*
 * Shows a grid of four icon buttons and opens a screen for whichever one is tapped. onCreateView
 * inflates the layout and keeps it in view; onActivityCreated runs after that, finds the grid
 * inside that view, binds a QueryAdapter over iconIds and registers this fragment as the click
 * listener. onItemClick maps the grid position to a target: positions 0 to 2 open BaseWebUI with a
 * "uri" extra, and position 3 opens FunnyActivity.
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
import com.eltara.easylife.FunnyActivity;
import com.eltara.easylife.R;
import com.eltara.easylife.adapter.QueryAdapter;
import com.eltara.easylife.util.ContantValues;

public class StudyDistractionFragment extends Fragment implements AdapterView.OnItemClickListener{
	private GridView queryGV;
	private View view;
	/**
	 * Four entries, matching the four cases in onItemClick; a fifth item would fall into the
	 * default branch and do nothing.
	 */
	private int[] iconIds = new int[]{
			R.drawable.ks_btn_se,
			R.drawable.fy_btn_se,
			R.drawable.funny_btn_se,
			R.drawable.xx_btn_se
			};

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.query_fragment,null);
		return view ;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This depends on view having been set in onCreateView, which the fragment lifecycle calls
		// before onActivityCreated.
		queryGV = (GridView) view.findViewById(R.id.gv_query);
		// The transparent selector removes the grid's default highlight when a cell is pressed.
		queryGV.setSelector(new ColorDrawable(Color.TRANSPARENT));
		QueryAdapter adapter = new QueryAdapter(getActivity(), iconIds);
		queryGV.setAdapter(adapter);
		queryGV.setOnItemClickListener(this);

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Cases 0 to 2 all open BaseWebUI and differ only in the URI passed as the "uri" extra.
		switch (position) {
		case 0:
			Intent intent0 = new Intent(getActivity(), BaseWebUI.class);
			intent0.putExtra("uri", ContantValues.EXAM_URI);
			startActivity(intent0);
			break;
		case 1:
			Intent intent1 = new Intent(getActivity(),BaseWebUI.class);
			intent1.putExtra("uri", ContantValues.ONLINE_TRANSLATION_URI);
			startActivity(intent1);
			break;
		case 2:
			Intent intent2 = new Intent(getActivity(),BaseWebUI.class);
			intent2.putExtra("uri", ContantValues.FUNNY_URI);
			startActivity(intent2);
			break;
			
		case 3:
			Intent intent3 = new Intent(getActivity(),FunnyActivity.class);
			startActivity(intent3);
			break;

		default:
			break;
		}
		
	}
}
