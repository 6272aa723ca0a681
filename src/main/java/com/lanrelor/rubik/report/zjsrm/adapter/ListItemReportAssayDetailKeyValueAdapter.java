/*
 * Lists key/value pairs as one grouped block, giving each row a top, middle or bottom background
 * according to its position. MultiTypeFactoryAdapter asks for a layout and a holder per view type.
 * Both of the two types here return the same layout and the same holder, so they look identical.
 */
package com.lanrelor.rubik.report.zjsrm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.report_zjsrm.R;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.model.KeyValueModel;
import zj.health.patient.utils.Utils;

public class ListItemReportAssayDetailKeyValueAdapter extends
		MultiTypeFactoryAdapter<KeyValueModel> {
	private Context mContext;

	public ListItemReportAssayDetailKeyValueAdapter(Context context,
			List<KeyValueModel> items) {
		super(context, items);
		mContext = context;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	protected int getChildLayoutId(int type) {
		return R.layout.list_item_report_assay_detail_key_value;
	}

	@Override
	protected MultiTypeViewHolderFactory<KeyValueModel> createViewHolder(
			View view, int type) {
		return new ViewHolder(view);
	}

	class ViewHolder implements MultiTypeViewHolderFactory<KeyValueModel> {

		TextView key;
		TextView value;
		View frame;

		public ViewHolder(View view) {
			key = ButterKnife.findById(view, R.id.key);
			value = ButterKnife.findById(view, R.id.value);
			frame = ButterKnife.findById(view, R.id.list_item_detail_layout);
		}

		@Override
		public void init(KeyValueModel item, int position,
				MultiTypeFactoryAdapter<?> adapter) {
			key.setText(item.key);
			value.setText(item.value);
			/* 头 */
			if (position == 0) {
				if (adapter.getCount() > 1) {
					frame.setBackgroundResource(Utils.getResId(mContext,R.attr.bg_list_top_unselect));
				} else {
					frame.setBackgroundResource(Utils.getResId(mContext,R.attr.bg_list_center_unselect));
				}
			} else if (adapter.getCount() - 1 == position) {
				frame.setBackgroundResource(Utils.getResId(mContext,R.attr.bg_list_bottom_unselect));
			} else {
				frame.setBackgroundResource(Utils.getResId(mContext,R.attr.bg_list_center_unselect));
			}
			// Setting a background applies the drawable's own padding, so the padding is reset to
			// zero afterwards.
			frame.setPadding(0, 0, 0, 0);
		}
	}
}
