/*
 * Keeps the id array it is given. getItem returns the boxed drawable id itself, and each item id
 * equals its position.
 */
package com.eltara.easylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid adapter: one image per drawable id, in the order given.
 */
public class QueryAdapter extends BaseAdapter {

	private Context context;
	private int[] ids;

	public QueryAdapter(Context context, int[] ids) {
		this.context = context;
		this.ids = ids;
	}

	@Override
	public int getCount() {
		return ids.length;
	}

	@Override
	public Object getItem(int position) {
		return ids[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any recycled view is an ImageView made here, so only the image is reset; size and
		// scaling stay at the ImageView defaults.
		ImageView iv = convertView == null ? new ImageView(context) : (ImageView) convertView;
		iv.setImageResource(ids[position]);
		return iv;
	}
}
