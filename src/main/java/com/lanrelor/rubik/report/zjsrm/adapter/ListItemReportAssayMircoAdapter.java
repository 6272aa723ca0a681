/*
 * Renders one bacterium culture result per row, each row holding a nested list of drug test
 * results. Each call to init builds a new ListItemReportAssayMircoResultAdapter over item.list and
 * sets it on a LinearListView inside the row. The inner rows are therefore rebuilt whenever the
 * outer row is bound.
 */
package com.lanrelor.rubik.report.zjsrm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.report.zjsrm.model.PhysicalMircoAssayItemModel;
import com.lanrelor.rubik.report_zjsrm.R;
import com.pelvofen.widget.LinearListView;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemReportAssayMircoAdapter extends FactoryAdapter<PhysicalMircoAssayItemModel> {
	/**
	 * Static so that the static ViewHolder can pass it to the nested adapter; each new adapter
	 * instance replaces it.
	 */
	private static Context mContext;
	public ListItemReportAssayMircoAdapter(Context context, List<PhysicalMircoAssayItemModel> datas) {
		super(context, datas);
		mContext = context;
	}
	
	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_physical_assay_mirco;
	}
	
	@Override
	protected ViewHolderFactory<PhysicalMircoAssayItemModel> createFactory(View view) {
		return new ViewHolder(view);
	}
	
	static class ViewHolder implements ViewHolderFactory<PhysicalMircoAssayItemModel> {
		TextView barName;
		TextView result;
		TextView method;
		LinearListView resutList;
		
		public ViewHolder(View view) {
			barName = ButterKnife.findById(view, R.id.bacterium_name);
			result = ButterKnife.findById(view, R.id.assay_result);
			method = ButterKnife.findById(view, R.id.method);
			resutList = ButterKnife.findById(view, R.id.bacterium_drug_test_list);
		}
		
		@Override
		public void init(PhysicalMircoAssayItemModel item, int position, FactoryAdapter<PhysicalMircoAssayItemModel> adapter) {
			if(item != null){
				// xjmc, pyjg and method go to the bacterium_name, assay_result and method views.
				barName.setText(item.xjmc);
				result.setText(item.pyjg);
				method.setText(item.method);
				resutList.setAdapter(new ListItemReportAssayMircoResultAdapter(mContext, item.list));
			}
		}
	}
}
