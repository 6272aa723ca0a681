/*
 * Renders doctor rows showing a photo, name, title and speciality. FactoryAdapter inflates
 * list_item_doctor, and createFactory wraps each view in a ViewHolder that caches its child views.
 * init then fills those views from a ListItemDoctor.
 */
package com.lanrelor.rubik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.doctor.model.ListItemDoctor;
import com.lanrelor.rubik.doctor_zhejiangshenrenmin.R;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.utils.Utils;

public class ListItemDoctorAdapter extends FactoryAdapter<ListItemDoctor> {

    public ListItemDoctorAdapter(Context context, List<ListItemDoctor> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemDoctor> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_doctor;
    }

    static class ViewHolder extends
            ViewHolderFactoryAdapter<ListItemDoctor> {
        NetworkedCacheableImageView image;
        /**
         * position here is the view for the doctor's title text, not a list index.
         */
        TextView name, position, goodAt;

        public ViewHolder(View view) {
            super();
            image = ButterKnife.findById(view, R.id.doctor_photo);
            name = ButterKnife.findById(view, R.id.doctor_name);
            position = ButterKnife.findById(view, R.id.doctor_position);
            goodAt = ButterKnife.findById(view, R.id.doctor_good_at);
        }

        @Override
        public void init(ListItemDoctor e) {
            // The photo is fetched into the networked cacheable image view. Until it arrives, a
            // placeholder is shown, resolved from the theme attribute bg_default_doctor on the
            // image's context.
            image.loadImage(e.photo, new PicassoBitmapOptions(image).placeholder(Utils.getResId(image, R.attr.bg_default_doctor)), null);
            name.setText(e.name);
            position.setText(e.position);
            // The speciality row shows especial_skill as received, with no trimming or fallback
            // text.
            goodAt.setText(e.especial_skill);
        }
    }
}
