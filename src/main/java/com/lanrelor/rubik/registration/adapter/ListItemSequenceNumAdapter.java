/*
 * Lists queue numbers, each row showing the number with its department and doctor in the
 * list_item_sequence_num layout. ViewHolder is an inner class, not a static one, because it reads
 * mContext to fetch a string resource.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.SequenceNumModel;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemSequenceNumAdapter extends FactoryAdapter<SequenceNumModel> {

	private Context mContext;
	
	public ListItemSequenceNumAdapter(Context context,List<SequenceNumModel> datas) {
		super(context, datas);
		mContext = context;
	}

	@Override
	protected ViewHolderFactory<SequenceNumModel> createFactory(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_sequence_num;
	}

	class ViewHolder implements ViewHolderFactory<SequenceNumModel>{
		TextView sequence;
		TextView depart;
		TextView doctor;
		public ViewHolder(View view){
			sequence=ButterKnife.findById(view, R.id.sequence_num);
			depart=ButterKnife.findById(view, R.id.dep_name);
			doctor=ButterKnife.findById(view, R.id.doc_name);
		}
		@Override
		public void init(SequenceNumModel item, int position,FactoryAdapter<SequenceNumModel> adapter) {
			sequence.setText(item.queue_no);
			// A record with a null or empty doctor name is shown differently: the department view
			// carries the tip_common_register text and the doctor view carries the department
			// name. Otherwise each view shows its own field.
			if (TextUtils.isEmpty(item.doct_name)) {
				depart.setText(mContext.getString(R.string.tip_common_register));
				doctor.setText(item.dept_name);
			}else {
				doctor.setText(item.doct_name);
				depart.setText(item.dept_name);
			}
		}
		
	}
}
