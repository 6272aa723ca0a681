/*
 * Lists doctors by name and department, each row carrying an add button that opens
 * HealthDoctorAddApplyActivity for that doctor. The launching context is a static field set only
 * by the two-argument constructor. The button passes the doctor's barcode as the "barcode" extra.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.activity.HealthDoctorAddApplyActivity;
import com.lanrelor.rubik.healthrecords.model.ListItemAddDoctorModel;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class HealthDataAddDoctorListAdapter extends FactoryAdapter<ListItemAddDoctorModel> {
    /**
     * Static and shared; the one-argument constructor does not set it, so rows use whatever
     * context the last two-argument construction stored.
     */
    static Context context;
    public HealthDataAddDoctorListAdapter(Context context) {

        super(context);
}

    public HealthDataAddDoctorListAdapter(Context context,
                                          List<ListItemAddDoctorModel> datas) {
        super(context,datas);
        HealthDataAddDoctorListAdapter.context = context;
    }

    @Override
    protected ViewHolderFactory<ListItemAddDoctorModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_add_doctor;
    }

    static class ViewHolder implements ViewHolderFactory<ListItemAddDoctorModel> {
        TextView name;
        TextView poistion;
        ImageButton add;

        public ViewHolder(View view) {
            name = ButterKnife.findById(view, R.id.name);
            poistion = ButterKnife.findById(view, R.id.poistion);
            add=ButterKnife.findById(view, R.id.add);
            ButterKnife.inject(this, view);
        }

        @Override
        public void init(final ListItemAddDoctorModel item, int position, FactoryAdapter<ListItemAddDoctorModel> adapter) {

            name.setText(item.name);
            // The view named poistion shows the department.
            poistion.setText(item.department);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this bind's item and is replaced on each init, so a
                    // reused row launches with its current doctor's barcode.
                    context.startActivity(new Intent(context,HealthDoctorAddApplyActivity.class)
                            .putExtra("barcode",item.barcode)
                    );
                }
            });
        }
    }
}
