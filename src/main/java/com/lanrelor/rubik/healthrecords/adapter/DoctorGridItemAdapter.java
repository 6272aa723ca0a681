/*
 * Binds ListItemDoctorGroupModel items to grid cells inflated from list_item_health_doctor_grid.
 * The adapter supplies the layout and one ViewHolder per cell view. init then picks the icon and
 * name from the item's type and sets two markers from is_read and status.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorGroupModel;
import com.pelvofen.utils.ViewUtils;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * 医生格子一行中的医生：头像、姓名，未读时的红点，申请中的提示；type "0" 是“添加医生”。
 */
public class DoctorGridItemAdapter extends FactoryAdapter<ListItemDoctorGroupModel> {

    public DoctorGridItemAdapter(Context context, List<ListItemDoctorGroupModel> items, GridView gridView) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ListItemDoctorGroupModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_health_doctor_grid;
    }

    /**
     * Looks up the four views once per inflated cell, so rebinding a recycled cell only sets their
     * content.
     */
    static class ViewHolder implements ViewHolderFactory<ListItemDoctorGroupModel> {
        ImageView img;
        TextView name;
        View dot;
        View state;

        ViewHolder(View view) {
            img = ButterKnife.findById(view, R.id.img);
            name = ButterKnife.findById(view, R.id.name);
            dot = ButterKnife.findById(view, R.id.dot);
            state = ButterKnife.findById(view, R.id.state);
        }

        @Override
        public void init(ListItemDoctorGroupModel item, int position, FactoryAdapter<ListItemDoctorGroupModel> adapter) {
            // Example: type "0" gives the add icon, the add label and a true state flag whatever
            // status holds. Type "1" with is_read "1" and status "2" gives the photo, item.name,
            // and false flags for both dot and state.
            boolean add = "0".equals(item.type);
            img.setImageResource(add ? R.drawable.ico_doctor_add : R.drawable.ico_user_photo_60);
            name.setText(add ? name.getContext().getString(R.string.health_data_doctor_add) : item.name);
            // equals is called on the literal, so a null is_read passes true to setGone just like
            // any value other than "1".
            ViewUtils.setGone(dot, !"1".equals(item.is_read));
            // The flag is true for the add cell, and for any other cell unless status is exactly
            // "2".
            ViewUtils.setGone(state, add || !"2".equals(item.status));
        }
    }
}
