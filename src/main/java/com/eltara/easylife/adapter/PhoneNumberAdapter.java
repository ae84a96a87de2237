/*
 * Adapts a list of ServiceInfo, each with a name and a list of ServiceNumberNode, to an expandable
 * list. Each group is a service, and its children are that service's nodes. Group views are built
 * in code and child views are inflated from list_item; both reuse the recycled view passed in. The
 * list is held by reference, so changes to it show once the owning list view refreshes.
 */
package com.eltara.easylife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.eltara.easylife.R;
import com.eltara.easylife.domain.ServiceInfo;
import com.eltara.easylife.domain.ServiceNumberNode;

import java.util.List;

/**
 * Sliding menu list: a group per service, its children the service's names and numbers.
 */
public class PhoneNumberAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<ServiceInfo> serviceInfos;

	public PhoneNumberAdapter(Context context, List<ServiceInfo> serviceInfos) {
		this.context = context;
		this.serviceInfos = serviceInfos;
	}

	@Override
	public int getGroupCount() {
		return serviceInfos.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every position indexes straight into the lists, so a position out of range throws.
		return serviceInfos.get(groupPosition).getNodes().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return serviceInfos.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return serviceInfos.get(groupPosition).getNodes().get(childPosition);
	}

	/**
	 * Ids are just positions, which is why hasStableIds returns false: an id does not stay with an
	 * item when the list changes.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		// Any recycled group view was built here, so the cast to TextView holds.
		TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
		// Padding is in raw pixels: 100 on the left, 16 on the right, 24 above and below.
		tv.setPadding(100, 24, 16, 24);
		tv.setTextSize(18);
		tv.setText(serviceInfos.get(groupPosition).getName());
		return tv;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// Inflates with the parent for layout params but without attaching; the list attaches the
		// row itself.
		View view = convertView == null ? LayoutInflater.from(context).inflate(
				R.layout.list_item, parent, false) : convertView;
		ServiceNumberNode node = serviceInfos.get(groupPosition).getNodes().get(childPosition);
		((TextView) view.findViewById(R.id.tv_name)).setText(node.getName());
		((TextView) view.findViewById(R.id.tv_number)).setText(node.getNumber());
		return view;
	}

	/**
	 * Every child is selectable, so child clicks reach the list's child click listener.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
