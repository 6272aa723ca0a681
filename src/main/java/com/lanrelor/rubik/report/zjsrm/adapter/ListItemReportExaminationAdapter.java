/*
 * Lists examination reports as rows of item name and entry date. It uses the same row layout and
 * view ids as the assay report list.
 */
package com.lanrelor.rubik.report.zjsrm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.report.zjsrm.model.ExaminationListItemMode;
import com.lanrelor.rubik.report_zjsrm.R;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemReportExaminationAdapter extends FactoryAdapter<ExaminationListItemMode> {
	public ListItemReportExaminationAdapter(Context context, List<ExaminationListItemMode> datas) {
		super(context, datas);
	}
	
	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_report_examination;
	}

	@Override
	protected ViewHolderFactory<ExaminationListItemMode> createFactory(View view) {
		return new ViewHolder(view);
	}

	class ViewHolder implements ViewHolderFactory<ExaminationListItemMode> {
		TextView name;
		TextView date;

		public ViewHolder(View view) {
			name = ButterKnife.findById(view, R.id.check_name);
			date = ButterKnife.findById(view, R.id.check_date);
		}

		@Override
		public void init(ExaminationListItemMode item, int position,
				FactoryAdapter<ExaminationListItemMode> adapter) {
			// There is no null check here, so each list element must be non-null; item_name and
			// entry_date go to check_name and check_date.
			name.setText(item.item_name);
			date.setText(item.entry_date);
		}
	}
}
