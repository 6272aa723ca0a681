/*
 * Shows a list of symptom entries, each row with a body_name label, the symptom text and a delete
 * button. The two-argument constructor keeps the list it hands to the base adapter as sysList, so
 * addNewItem and each row's delete button change that same list and then call notifyDataSetChanged
 * to redraw. The one-argument constructor leaves sysList null and does not set the RECORD_STATE
 * strings.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.DiscomfortDetailModel;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class DiscomfortAddSysAdapter extends FactoryAdapter<DiscomfortDetailModel.Sympton> {

	/**
	 * This adapter's own list. Only the two-argument constructor assigns it, and both addNewItem
	 * and the delete button work on whatever it holds.
	 */
	public ArrayList<DiscomfortDetailModel.Sympton> sysList;
	/**
	 * Static, so each two-argument construction overwrites these values for every instance of the
	 * adapter.
	 */
	public static String RECORD_STATE_1;
	public static String RECORD_STATE_2;
	public static String RECORD_STATE_3;
	public DiscomfortAddSysAdapter(Context context) {
		super(context);
	}

	public DiscomfortAddSysAdapter(Context context,
			List<DiscomfortDetailModel.Sympton> datas) {
		super(context, datas);
		// The cast requires datas to be an ArrayList; any other List type throws
		// ClassCastException here.
		sysList = (ArrayList<DiscomfortDetailModel.Sympton>) datas;
		RECORD_STATE_1 = context.getResources().getString(R.string.report_record_state_1);
		RECORD_STATE_2 = context.getResources().getString(R.string.report_record_state_2);
		RECORD_STATE_3 = context.getResources().getString(R.string.report_record_state_3);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_discomfort_add;
	}

	@Override
	protected ViewHolderFactory<DiscomfortDetailModel.Sympton> createFactory(View view) {
		return new ViewHolder(view);
	}	
	
	static class ViewHolder implements ViewHolderFactory<DiscomfortDetailModel.Sympton>{
		TextView key;
		TextView value;
		ImageButton del;
		
		public ViewHolder(View view) {
			key=ButterKnife.findById(view, R.id.key);
			value=ButterKnife.findById(view, R.id.value);
			del=ButterKnife.findById(view, R.id.del);
		}

		@Override
		public void init(final DiscomfortDetailModel.Sympton item, final int position,
				final FactoryAdapter<DiscomfortDetailModel.Sympton> adapter) {
			key.setText(item.body_name);
			value.setText(item.sympton);
			// Each bind sets a new listener, replacing the one left on a reused row view by its
			// previous item.
			del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Removes by the position captured when this row was bound, then redraws from
					// the row's own adapter list.
					((DiscomfortAddSysAdapter) adapter).sysList.remove(position);
					adapter.notifyDataSetChanged();
				}
			});
		}
		
	}
	
	/** 添加症状，已有相同 id 的先移除 */
	public void addNewItem(DiscomfortDetailModel.Sympton symp) {
		// Example: with ids [1, 2] and a new item of id 2, index 1 is removed and the new item is
		// then appended, so a replaced symptom moves to the end of the list.
		for(int i=0; i<sysList.size(); i++) {
			if (sysList.get(i).id == symp.id) {
				sysList.remove(i);
			}
		}
		// The item is appended last whether or not a match was removed.
		sysList.add(symp);
		notifyDataSetChanged();
	}

}
