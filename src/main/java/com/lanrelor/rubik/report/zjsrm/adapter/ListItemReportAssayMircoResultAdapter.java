/*
 * Fills the drug test rows nested inside each culture result row, one
 * PhysicalMircoAssayItemResltModel per row. It uses FactoryAdapter's pattern of inflating
 * list_item_physical_assay_mirco_result and binding it through a holder.
 */
package com.lanrelor.rubik.report.zjsrm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.report.zjsrm.model.PhysicalMircoAssayItemResltModel;
import com.lanrelor.rubik.report_zjsrm.R;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemReportAssayMircoResultAdapter extends FactoryAdapter<PhysicalMircoAssayItemResltModel> {
	public ListItemReportAssayMircoResultAdapter(Context context, List<PhysicalMircoAssayItemResltModel> datas) {
		super(context, datas);
	}
	
	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_physical_assay_mirco_result;
	}
	
	@Override
	protected ViewHolderFactory<PhysicalMircoAssayItemResltModel> createFactory(View view) {
		return new ViewHolder(view);
	}
	
	/**
	 * A static holder that needs no adapter state, only the three text views found in the row.
	 */
	static class ViewHolder implements ViewHolderFactory<PhysicalMircoAssayItemResltModel> {
		TextView drugName;
		TextView testMethod;
		TextView sensitivityResult;
		
		public ViewHolder(View view) {
			drugName = ButterKnife.findById(view, R.id.drug_name);
			testMethod = ButterKnife.findById(view, R.id.test_method);
			sensitivityResult = ButterKnife.findById(view, R.id.sensitivity_result);
		}
		
		@Override
		public void init(PhysicalMircoAssayItemResltModel item, int position, FactoryAdapter<PhysicalMircoAssayItemResltModel> adapter) {
			// A null item leaves the row's text unchanged from any earlier binding.
			if(item != null){
				// kss, mic and mgd go to the drug_name, test_method and sensitivity_result views
				// respectively.
				drugName.setText(item.kss);
				testMethod.setText(item.mic);
				sensitivityResult.setText(item.mgd);
			}
		}
	}
}
