/*
 * Shows a list of building, floor and faculty rows using two row layouts. A row of type 0 gets the
 * sticky-header layout and HeaderViewHolder, and any other type gets the floor layout and
 * ViewHolder. getChildLayoutId and createViewHolder switch on the same type number, so they must
 * stay in step. Every row is disabled, so the list only displays and never reacts to taps.
 */
package com.lanrelor.rubik.location.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.location.R;
import com.lanrelor.rubik.location.model.ListItemFloorFacultyModel;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;

public class ListItemFloorFacultyAdapter extends MultiTypeFactoryAdapter<ListItemFloorFacultyModel> {
    public ListItemFloorFacultyAdapter(Context context, List<ListItemFloorFacultyModel> list) {
        super(context, list);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, matching the two branches shared by getChildLayoutId and
        // createViewHolder: type 0 and everything else.
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes the list treat no row as clickable or
        // selectable.
        return false;
    }

    @Override
    protected int getChildLayoutId(int type) {
        // Only type 0 maps to the header layout; type 1 and any other value fall through to the
        // floor row layout.
        switch (type) {
            case 0:
                return R.layout.list_item_sticky_header;
            default:
                return R.layout.list_item_hospital_floor;
        }
    }

    @Override
    protected MultiTypeViewHolderFactory<ListItemFloorFacultyModel> createViewHolder(View view, int type) {
        // Must pick the holder whose lookup matches the layout chosen above: the header holder
        // finds R.id.sticky_header, the row holder finds R.id.key.
        switch (type) {
            case 0:
                return new HeaderViewHolder(view);
            default:
                return new ViewHolder(view);
        }
    }

    static class HeaderViewHolder implements MultiTypeViewHolderFactory<ListItemFloorFacultyModel> {
        TextView text;

        public HeaderViewHolder(View view) {
            text = ButterKnife.findById(view, R.id.sticky_header);
        }

        @Override
        public void init(ListItemFloorFacultyModel model, int position, MultiTypeFactoryAdapter<?> adapter) {
            text.setText(model.name);
        }
    }

    class ViewHolder implements MultiTypeViewHolderFactory<ListItemFloorFacultyModel> {
        TextView key;

        public ViewHolder(View view) {
            key = ButterKnife.findById(view, R.id.key);
        }

        @Override
        public void init(ListItemFloorFacultyModel model, int position, MultiTypeFactoryAdapter<?> adapter) {
            // Shows the name as the model built it, so a floor-plus-faculty row already carries
            // both parts joined by spaces.
            key.setText(model.name);
        }
    }
}
