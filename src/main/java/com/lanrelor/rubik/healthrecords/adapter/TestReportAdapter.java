/*
 * Shows check result items, each row with name, result, reference range, unit and a status icon.
 * Rows are recycled: a new view is inflated only when none is passed in, and its ViewHolder is
 * kept in the view's tag for later binds.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.FullcheckGetItemInfo;

import java.util.ArrayList;

public class TestReportAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<FullcheckGetItemInfo> dataList;

	public TestReportAdapter(Context context,
			ArrayList<FullcheckGetItemInfo> data) {
		this.context = context;
		this.dataList = data;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup v) {
		ViewHolder holder;
		// A null view means no row to reuse, so one is inflated and its views are looked up once
		// and cached in the tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.test_report_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.report_name);
			holder.value = (TextView) view.findViewById(R.id.report_value);
			holder.state = (ImageView) view.findViewById(R.id.report_state);

			holder.range = (TextView) view.findViewById(R.id.range);
			holder.unit = (TextView) view.findViewById(R.id.unit);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final FullcheckGetItemInfo itemData = dataList.get(position);
		holder.name.setText(itemData.getItemName());
		holder.value.setText(itemData.getResultData());

		// The range is a resource prefix followed by low, a hyphen and high; for example low 3.5
		// and high 5.5 give the prefix then "3.5-5.5".
		holder.range.setText(context.getResources().getText(R.string.showTime_adapter_about)
				.toString()
				+ itemData.getRefRangeLow() + "-" + itemData.getRefRangeHigh());
		// The unit line is a resource prefix followed directly by the unit, with no separator.
		holder.unit.setText(context.getResources().getText(R.string.showTime_adapter_unit).toString()
				+ itemData.getResultUnit());

		// Each of the four exact status strings, after trim, picks its own icon. Any other value
		// clears it, so a reused row keeps no icon of its previous item.
		String status = itemData.getResultState().trim();
		if ("↓".equals(status)) {
			holder.state.setImageResource(R.drawable.lower);
		} else if ("↑".equals(status)) {
			holder.state.setImageResource(R.drawable.height);
		} else if ("阴性".equals(status)) {
			holder.state.setImageResource(R.drawable.moon);
		} else if ("阳性".equals(status)) {
			holder.state.setImageResource(R.drawable.sun);
		} else {
			holder.state.setImageDrawable(null);
		}

		return view;
	}

	/**
	 * Holds the five views found in a newly inflated row so reused rows skip findViewById.
	 */
	class ViewHolder {
		public TextView name;
		public TextView value;
		public ImageView state;
		public TextView range;
		public TextView unit;
	}
}
