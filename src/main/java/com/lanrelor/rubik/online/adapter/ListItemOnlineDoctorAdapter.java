/*
 * Shows each consultation doctor as a row for FactoryAdapter, using list_item_doctor as the
 * layout. A ViewHolder finds the photo view and three text views once per row view. Its init
 * starts loading the doctor's photo from its address and fills in name, position and
 * especial_skill.
 */
package com.lanrelor.rubik.online.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.model.OnlineDoctorListItemModel;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * Row adapter for a department's consultation doctors: photo, name, position and especial_skill.
 */
public class ListItemOnlineDoctorAdapter extends FactoryAdapter<OnlineDoctorListItemModel> {

    public ListItemOnlineDoctorAdapter(Context context, List<OnlineDoctorListItemModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<OnlineDoctorListItemModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_doctor;
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<OnlineDoctorListItemModel> {
        NetworkedCacheableImageView image;
        TextView name, position, goodAt;

        /**
         * Each id must exist in list_item_doctor; a missing one leaves its field null and makes
         * init throw.
         */
        public ViewHolder(View view) {
            image = ButterKnife.findById(view, R.id.doctor_photo);
            name = ButterKnife.findById(view, R.id.doctor_name);
            position = ButterKnife.findById(view, R.id.doctor_position);
            goodAt = ButterKnife.findById(view, R.id.doctor_good_at);
        }

        @Override
        public void init(OnlineDoctorListItemModel e) {
            // The options are built on this image view with bg_default_doctor as the placeholder.
            // The placeholder shows in the row until e.photo has loaded.
            image.loadImage(e.photo, new PicassoBitmapOptions(image).placeholder(R.drawable.bg_default_doctor), null);
            name.setText(e.name);
            position.setText(e.position);
            // The especial_skill text goes into the doctor_good_at view.
            goodAt.setText(e.especial_skill);
        }
    }
}
