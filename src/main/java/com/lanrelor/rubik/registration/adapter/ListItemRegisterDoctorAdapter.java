/*
 * Feeds a two-level TreeView in which each group is a doctor from items and each child is one of
 * that doctor's schedule entries. Children are loaded on demand: expanding a header that has no
 * children posts OnUpdateDoctorEvents on the shared bus. The list for that group arrives through
 * addChild, which stores it under the group position and refreshes the view. Group and child ids
 * are their positions, and both row kinds reuse recycled views through holders kept in the view
 * tag.
 */
package com.lanrelor.rubik.registration.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.event.OnUpdateDoctorEvents;
import com.lanrelor.rubik.registration.model.ListItemDoctorSchedulingModel;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctor;
import com.pelvofen.widget.treeview.BaseTreeViewAdapter;
import com.pelvofen.widget.treeview.TreeView;

import java.util.ArrayList;

import butterknife.ButterKnife;
import zj.health.patient.BusProvider;

public class ListItemRegisterDoctorAdapter extends BaseTreeViewAdapter {

	/**
	 * Children for each group, keyed by group position. A group absent here counts as having no
	 * children.
	 */
	private SparseArray<ArrayList<ListItemDoctorSchedulingModel>> listItems;
	private ArrayList<ListItemRegisterDoctor> items;

	private LayoutInflater mInflater;

	public ListItemRegisterDoctorAdapter(TreeView treeView, Context context) {
		super(treeView);
		mInflater = LayoutInflater.from(context);
		listItems = new SparseArray<ArrayList<ListItemDoctorSchedulingModel>>();
	}

	public void setItems(ArrayList<ListItemRegisterDoctor> items) {
		// Does not refresh the view or clear listItems. Stored children stay keyed by position and
		// so belong to whatever doctor now sits at that position.
		this.items = items;
	}

	public void addChild(int position, ArrayList<ListItemDoctorSchedulingModel> children) {
		// Replaces any earlier list for the same position. The position must match the group index
		// the event was posted for.
		listItems.put(position, children);
		notifyDataSetChanged();
	}

	@Override
	public void onHeaderClick(int groupPosition, int state) {
		super.onHeaderClick(groupPosition, state);
		// When state is 1 and the group has no children yet, this posts an OnUpdateDoctorEvents
		// with the group position and doctor name. A group that already has children posts
		// nothing.
		if (state == 1) {
			int count = getChildrenCount(groupPosition);
			if (count == 0) {
				ListItemRegisterDoctor item = getGroup(groupPosition);
				BusProvider.getInstance().post(new OnUpdateDoctorEvents(groupPosition, item.doctor_name));
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void updateHeader(View header, int groupPosition, int childPosition, int alpha) {
		// View.setAlpha exists only from Honeycomb on, so older devices skip this step.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			header.setAlpha(alpha);
		}
	}

	@Override
	public ListItemDoctorSchedulingModel getChild(int groupPosition, int childPosition) {
		// There is no null check here, so callers may ask only for children of a group that
		// addChild has filled, within that list's size.
		ArrayList<ListItemDoctorSchedulingModel> listItem = listItems.get(groupPosition, null);
		return listItem.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_register_scheduling, parent, false);
			holder = new ChildViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		holder.init(getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<ListItemDoctorSchedulingModel> children = listItems.get(groupPosition, null);
		// A count of zero is what makes onHeaderClick request the schedule, so an empty list
		// passed to addChild triggers a new request on each expansion.
		return children == null ? 0 : children.size();
	}

	@Override
	public ListItemRegisterDoctor getGroup(int groupPosition) {
		// items must be set through setItems before any group is requested; until then
		// getGroupCount reports 0.
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_key_value, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.init(getGroup(groupPosition), groupPosition, this, isExpanded);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class ChildViewHolder {
		TextView time;
		TextView desc;
		TextView type;

		public ChildViewHolder(View view) {
			time = ButterKnife.findById(view, R.id.register_list_time);
			desc = ButterKnife.findById(view, R.id.register_list_time_desc);
			type = ButterKnife.findById(view, R.id.register_list_type);
		}

		public void init(ListItemDoctorSchedulingModel item) {
			time.setText(item.clinic_date);
			desc.setText(item.time_desc);
			type.setText(item.clinic_type);
		}
	}

	static class ViewHolder {
		TextView key;
		TextView value;

		public ViewHolder(View view) {
			key = ButterKnife.findById(view, R.id.key);
			value = ButterKnife.findById(view, R.id.value);
		}

		public void init(ListItemRegisterDoctor item, int position, ListItemRegisterDoctorAdapter adapter, boolean isExpanded) {
			key.setText(item.doctor_name);
			value.setText(item.doctor_title);
			if (isExpanded) {
				// The right-hand icon mirrors the expanded state. It is set again on every bind
				// because the view may be recycled from a row in the other state.
				value.setCompoundDrawablesWithIntrinsicBounds(null, null, AppContext.appContext().getResources().getDrawable(R.drawable.ico_list_item_1), null);
			} else {
				value.setCompoundDrawablesWithIntrinsicBounds(null, null, AppContext.appContext().getResources().getDrawable(R.drawable.ico_list_item), null);
			}
		}
	}
}
