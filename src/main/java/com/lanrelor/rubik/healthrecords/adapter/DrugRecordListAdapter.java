/*
 * Lists medication records, each row showing the start and stop time, drug name, dose, frequency,
 * unit and drug_way, plus a right-hand area whose taps go to a static listener. An alarms list set
 * through setAlarms is handed to each ViewHolder when createFactory builds one, so holders built
 * before the call keep the earlier value. One listener, set through setOnRightItemClickListener,
 * serves every instance.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDrugModel;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class DrugRecordListAdapter extends FactoryAdapter<ListItemDrugModel> {

	static onRightItemClickListener mListener = null;
	/**
	 * Passed by reference into each new holder; a later setAlarms does not reach holders that
	 * already exist.
	 */
	private ArrayList<?> alarms;
	
	public DrugRecordListAdapter(Context context,
			List<ListItemDrugModel> datas) {
		super(context, datas);
	}

	public void setAlarms(ArrayList<?> alarms) {
		this.alarms = alarms;
	}
	
	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_drug_record;
	}

	@Override
	protected ViewHolderFactory<ListItemDrugModel> createFactory(View view) {
		return new ViewHolder(view, alarms);
	}

	static class ViewHolder implements ViewHolderFactory<ListItemDrugModel> {
		TextView time;
		TextView name;
		ImageView alarm;
		TextView type;
		TextView number;
		TextView unit;
		TextView times;
		TextView rate;
		TextView size;
		TextView gui;
		TextView types;
		View left;
		View right;
		private ArrayList<?> alarms;
		
		public ViewHolder(View view, ArrayList<?> alarms) {
			time=ButterKnife.findById(view, R.id.list_item_drug_record_time);
			name=ButterKnife.findById(view, R.id.list_item_drug_record_name);
			alarm=ButterKnife.findById(view, R.id.list_item_drug_record_alarm);
			type=ButterKnife.findById(view, R.id.list_item_drug_record_type);
			number=ButterKnife.findById(view, R.id.list_item_drug_record_number);
			unit=ButterKnife.findById(view, R.id.list_item_drug_record_unit);
			times=ButterKnife.findById(view, R.id.list_item_drug_record_times);
			rate=ButterKnife.findById(view, R.id.list_item_drug_record_rate);
			size=ButterKnife.findById(view, R.id.list_item_drug_record_size);
			gui=ButterKnife.findById(view, R.id.list_item_drug_record_gui);
			types=ButterKnife.findById(view, R.id.list_item_drug_record_types);
			
			left = ButterKnife.findById(view, R.id.item_left);
			right = ButterKnife.findById(view, R.id.item_right);
			this.alarms = alarms;
		}

		@Override
		public void init(ListItemDrugModel item, final int position,
				FactoryAdapter<ListItemDrugModel> adapter) {
			// Joins start and stop time with a space, two horizontal bar characters and a space,
			// e.g. "08:00 ―― 20:00".
			time.setText(item.start_time+" \u2015\u2015"+" "+item.stop_time);
			name.setText(item.drug_name);
			// number shows show_dose, size shows drug_dose and gui shows unit.
			number.setText(item.show_dose);
			rate.setText(item.frequency);
			size.setText(item.drug_dose);
			gui.setText(item.unit);
			types.setText(item.drug_way);
			
			LinearLayout.LayoutParams lp_left = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			left.setLayoutParams(lp_left);
			
			// The right area is a fixed 240 pixels wide and centred, set again on every bind so a
			// reused row keeps the same layout.
			LinearLayout.LayoutParams lp_right = new LinearLayout.LayoutParams(
					240, LayoutParams.FILL_PARENT);
			lp_right.gravity = Gravity.CENTER;
			right.setLayoutParams(lp_right);
			// Taps report the position captured when this row was bound, and only if a listener is
			// set.
			right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if( mListener != null) {
						mListener.onRightItemClick(v, position);
					}
				}
			});
		}
		
	}
	
	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}
	
	/**
	 * Replaces the single listener shared by every DrugRecordListAdapter; passing null stops taps
	 * from being reported.
	 */
	public static void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}
	
}
