/*
 * Shows a doctor's schedule, one row per entry, in the list_item_register_doctor_schedule layout.
 * FactoryAdapter takes the layout id and a ViewHolder from createFactory, and the holder's init
 * copies three text fields of the entry into the row.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemRegisterDoctorShceduleAdapter extends FactoryAdapter<ListItemRegisterDoctorSchedule> {

	public ListItemRegisterDoctorShceduleAdapter(Context context, List<ListItemRegisterDoctorSchedule> datas) {
		super(context, datas);
	}

	@Override
	protected ViewHolderFactory<ListItemRegisterDoctorSchedule> createFactory(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_register_doctor_schedule;
	}

	static class ViewHolder implements ViewHolderFactory<ListItemRegisterDoctorSchedule> {
		TextView state;
		TextView day;
		TextView time;

		public ViewHolder(View view) {
			state = ButterKnife.findById(view, R.id.schedule_state);
			day = ButterKnife.findById(view, R.id.day_in_week);
			time = ButterKnife.findById(view, R.id.am_pm);
		}

		@Override
		public void init(ListItemRegisterDoctorSchedule item, int position, FactoryAdapter<ListItemRegisterDoctorSchedule> adapter) {
			// pre_date goes to the schedule_state view, week_name to day_in_week and am_pm_flag to
			// am_pm, all as plain text with no formatting.
			state.setText(item.pre_date);
			day.setText(item.week_name);
			time.setText(item.am_pm_flag);
		}
	}
}
