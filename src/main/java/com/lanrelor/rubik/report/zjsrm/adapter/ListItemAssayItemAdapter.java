/*
 * Binds one assay result row: test name, reference range, result value, unit and a state icon.
 * FactoryAdapter inflates list_item_physical_assay_items and hands each view to a ViewHolder. The
 * holder's init fills the views from a PhysicalAssayDetailMode and maps its state code to an icon.
 */
package com.lanrelor.rubik.report.zjsrm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.rubik.report.zjsrm.model.PhysicalAssayDetailMode;
import com.lanrelor.rubik.report_zjsrm.R;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemAssayItemAdapter extends FactoryAdapter<PhysicalAssayDetailMode> {
	public ListItemAssayItemAdapter(Context context, List<PhysicalAssayDetailMode> datas) {
		super(context, datas);
	}
	
	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_physical_assay_items;
	}

	@Override
	protected ViewHolderFactory<PhysicalAssayDetailMode> createFactory(View view) {
		return new ViewHolder(view);
	}

	class ViewHolder implements ViewHolderFactory<PhysicalAssayDetailMode> {
		/**
		 * Label prefixes placed before the range and unit values.
		 */
		private final String PRE_RANGER = "参考范围：";
		private final String PRE_UNIT = "单位：";
		
		/**
		 * State codes are matched with equals, so matching is exact and case-sensitive; for
		 * example "h" or "H " falls to the final branch and clears the icon.
		 */
		private final String STATE_HIGHER = "CH";// 严重偏高
		private final String STATE_HIGH = "H";// 偏高
		private final String STATE_HIGH_CN = "高";
		private final String STATE_NORMAL = "N";// 正常 
		private final String STATE_LOW = "L";// 偏低
		private final String STATE_LOW_CN = "低";// 偏低
		private final String STATE_LOWER = "CL";// 严重偏低
		private final String STATE_NEGATIVE = "阴";
		private final String STATE_POSITIVE = "阳";

		TextView itemName;
		TextView itemRange;
		TextView itemResult;
		TextView itemUnit;
		ImageView itemState;

		public ViewHolder(View view) {
			itemName = ButterKnife.findById(view, R.id.item_name);
			itemRange = ButterKnife.findById(view, R.id.item_range);
			itemResult = ButterKnife.findById(view, R.id.item_result);
			itemUnit = ButterKnife.findById(view, R.id.item_unit);
			itemState = ButterKnife.findById(view, R.id.item_state);
		}

		@Override
		public void init(PhysicalAssayDetailMode item, int position, FactoryAdapter<PhysicalAssayDetailMode> adapter) {
			// A null item leaves the row's views as they were.
			if(item != null){
				itemName.setText(item.item_name);
				// Only range_low is shown after the prefix; string concatenation turns a null
				// range_low into the literal text null.
				itemRange.setText(PRE_RANGER+item.range_low);
				itemResult.setText(item.result);
				// The same concatenation applies here, so a null unit also shows as null after the
				// prefix.
				itemUnit.setText(PRE_UNIT+item.unit);
				
				// The letter codes and the one-character codes share icons. CH and H use the same
				// high icon, and CL and L use the same low icon. N and any other state, including
				// null, clear the icon, so a reused row keeps no icon of its previous item.
				if (STATE_HIGH_CN.equals(item.state)|| STATE_HIGH.equals(item.state) || STATE_HIGHER.equals(item.state)) {
					itemState.setImageResource(R.drawable.ico_report_height);
				}else if (STATE_NORMAL.equals(item.state)) {
					itemState.setImageDrawable(null);
				}else if (STATE_LOW_CN.equals(item.state)||STATE_LOW.equals(item.state) || STATE_LOWER.equals(item.state)) {
					itemState.setImageResource(R.drawable.ico_report_lower);
				}else if (STATE_NEGATIVE.equals(item.state)) {
					itemState.setImageResource(R.drawable.ico_report_negative);
				}else if (STATE_POSITIVE.equals(item.state)) {
					itemState.setImageResource(R.drawable.ico_report_positive);
				}else {
					itemState.setImageDrawable(null);
				}
			}
		}
	}
}
