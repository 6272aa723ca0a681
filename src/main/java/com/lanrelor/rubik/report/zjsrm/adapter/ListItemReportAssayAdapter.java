/*
 * Shows each assay report as a row with its name and send time. It reuses the examination row
 * layout and that layout's check_name and check_date views.
 */
package com.lanrelor.rubik.report.zjsrm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.report.zjsrm.model.AssayListItemMode;
import com.lanrelor.rubik.report_zjsrm.R;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemReportAssayAdapter extends FactoryAdapter<AssayListItemMode> {
	private String card;

	public ListItemReportAssayAdapter(Context context, List<AssayListItemMode> datas) {
		super(context, datas);
	}
	
	public void setCard(String card) {
		this.card = card;
	}
	
	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_report_examination;
	}

	@Override
	protected ViewHolderFactory<AssayListItemMode> createFactory(View view) {
		return new ViewHolder(view);
	}

	class ViewHolder implements ViewHolderFactory<AssayListItemMode> {
		TextView name;
		TextView date;

		public ViewHolder(View view) {
			name = ButterKnife.findById(view, R.id.check_name);
			date = ButterKnife.findById(view, R.id.check_date);
		}

		@Override
		public void init(AssayListItemMode item, int position,
				FactoryAdapter<AssayListItemMode> adapter) {
			// init reads the item without a null check, so every element of the list must be
			// non-null.
			name.setText(item.assay_name);
			date.setText(item.send_time);
		}
	}
}
