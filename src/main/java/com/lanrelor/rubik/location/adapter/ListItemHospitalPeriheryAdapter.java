/*
 * Fills each row of the list of places around the hospital with the place's name and address.
 * FactoryAdapter is given the row layout here and one ViewHolder per row view. The holder looks up
 * its two TextViews once, when it is created, and init rewrites them for whichever item the row
 * shows.
 */
package com.lanrelor.rubik.location.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.location.R;
import com.lanrelor.rubik.location.model.ListItemHospitalPeriheryModel;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * Rows of the places around the hospital: name and address.
 */
public class ListItemHospitalPeriheryAdapter extends FactoryAdapter<ListItemHospitalPeriheryModel> {

    public ListItemHospitalPeriheryAdapter(Context context, List<ListItemHospitalPeriheryModel> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_hospital_perihery;
    }

    @Override
    protected ViewHolderFactory<ListItemHospitalPeriheryModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder implements ViewHolderFactory<ListItemHospitalPeriheryModel> {
        TextView name;
        TextView address;

        /**
         * The lookups happen once per holder, so init only has to set text.
         */
        public ViewHolder(View view) {
            name = ButterKnife.findById(view, R.id.perihery_name);
            address = ButterKnife.findById(view, R.id.perihery_address);
        }

        @Override
        public void init(ListItemHospitalPeriheryModel item, int position, FactoryAdapter<ListItemHospitalPeriheryModel> adapter) {
            name.setText(item.name);
            address.setText(item.address);
        }
    }
}
