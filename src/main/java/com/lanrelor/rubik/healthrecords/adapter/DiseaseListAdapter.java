/*
 * Lists disease history records: each row shows a label and text colour chosen by type, the
 * record's time and name, and a right-hand area whose taps go to a listener. The two-argument
 * constructor loads three text colours into static fields that the static ViewHolder reads when
 * binding. The listener is static too and is set through setOnRightItemClickListener, so one
 * listener serves every instance.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDiseaseHistoryModel;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * 疾病史
 *
 */
public class DiseaseListAdapter extends FactoryAdapter<ListItemDiseaseHistoryModel> {

	/**
	 * Colour ints for types 1 to 3; static, so the latest two-argument construction sets them for
	 * all instances.
	 */
	public static int DISEASE_TYPE_1;
	public static int DISEASE_TYPE_2;
	public static int DISEASE_TYPE_3;
	static onRightItemClickListener mListener = null;
	public DiseaseListAdapter(Context context) {
		super(context);
	}

	public DiseaseListAdapter(Context context,
			List<ListItemDiseaseHistoryModel> datas) {
		super(context, datas);
		DISEASE_TYPE_1 = context.getResources().getColor(R.color.TextColorBlue);
		DISEASE_TYPE_2 = context.getResources().getColor(R.color.TextColorGray);
		DISEASE_TYPE_3 = context.getResources().getColor(R.color.TextColorRed);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_key_value_time;
	}

	@Override
	protected ViewHolderFactory<ListItemDiseaseHistoryModel> createFactory(
			View view) {
		return new ViewHolder(view);
	}	

	static class ViewHolder implements ViewHolderFactory<ListItemDiseaseHistoryModel>{
		TextView key;
		TextView value;
		TextView time;
		View left;
		View right;
		public ViewHolder(View view) {
			key=ButterKnife.findById(view, R.id.key);
			value=ButterKnife.findById(view, R.id.value);
			time=ButterKnife.findById(view, R.id.time);
			left = ButterKnife.findById(view, R.id.item_left);
			right = ButterKnife.findById(view, R.id.item_right);
		}

		@Override
		public void init(ListItemDiseaseHistoryModel item, final int position,
				FactoryAdapter<ListItemDiseaseHistoryModel> adapter) {
			// Integer.valueOf parses the type string; a null or non-numeric type throws
			// NumberFormatException before any view is set.
			switch (Integer.valueOf(item.type)) {
			case 1:
				key.setText(R.string.health_data_disease_type_1);
				key.setTextColor(DISEASE_TYPE_1);
				break;
			case 2:
				key.setText(R.string.health_data_disease_type_2);
				key.setTextColor(DISEASE_TYPE_2);
				break;
			case 3:
				key.setText(R.string.health_data_disease_type_3);
				key.setTextColor(DISEASE_TYPE_3);
				break;
			// Any other number, such as 0 or 4, gets the fourth label; no text colour is set in
			// this case.
			default:
				key.setText(R.string.health_data_disease_type_4);
				break;
			}
			// The record's time goes into the view named value and its name into the view named
			// time.
			value.setText(item.time);
			time.setText(item.name);
			
			LinearLayout.LayoutParams lp_left = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			left.setLayoutParams(lp_left);
			
			// The right area is a fixed 240 pixels wide and centred, set again on every bind for
			// reused rows.
			LinearLayout.LayoutParams lp_right = new LinearLayout.LayoutParams(
					240, LayoutParams.FILL_PARENT);
			lp_right.gravity = Gravity.CENTER;
			right.setLayoutParams(lp_right);
			// Taps report the position captured when this row was bound.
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
	 * Replaces the single listener shared by every DiseaseListAdapter; passing null stops taps
	 * from being reported.
	 */
	public static void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

}
