/*
 * Lists doctors, each row showing name, sex and title in the list_item_register_doctors layout.
 * FactoryAdapter takes the layout id and builds a ViewHolder for each row through createFactory,
 * and the holder's init copies the three fields across.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorModel;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemRegisterScheduleAdapter extends FactoryAdapter<ListItemRegisterDoctorModel> implements Filterable {

	public ListItemRegisterScheduleAdapter(Context context, List<ListItemRegisterDoctorModel> datas) {
		super(context, datas);
	}

	@Override
	protected ViewHolderFactory<ListItemRegisterDoctorModel> createFactory(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_register_doctors;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	static class ViewHolder implements ViewHolderFactory<ListItemRegisterDoctorModel> {
		TextView name;
		TextView gender;
		TextView positon;

		public ViewHolder(View view) {
			name = ButterKnife.findById(view, R.id.doctor_name);
			gender = ButterKnife.findById(view, R.id.doctor_gender);
			positon = ButterKnife.findById(view, R.id.doctor_position);
		}

		@Override
		public void init(ListItemRegisterDoctorModel item, int position, FactoryAdapter<ListItemRegisterDoctorModel> adapter) {
			// The view field positon receives title, and sex is shown as given with no mapping.
			name.setText(item.doct_name);
			gender.setText(item.sex);
			positon.setText(item.title);
		}
	}

	@Override
	public Filter getFilter() {
		return null;
	}
}
