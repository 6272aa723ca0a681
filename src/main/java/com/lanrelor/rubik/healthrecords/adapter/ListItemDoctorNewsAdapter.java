/*
 * Shows each ListItemDoctorNewsModel as a key/value row inflated from list_item_key_value. The key
 * text joins the name and title, and the value text is the time string as stored.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorNewsModel;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * 医生消息的一行：医生姓名与标题，时间。
 */
public class ListItemDoctorNewsAdapter extends FactoryAdapter<ListItemDoctorNewsModel> {

    public ListItemDoctorNewsAdapter(Context context, List<ListItemDoctorNewsModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ListItemDoctorNewsModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_key_value;
    }

    /**
     * Looks up the key and value views once per inflated row.
     */
    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemDoctorNewsModel> {
        TextView key;
        TextView value;

        ViewHolder(View view) {
            key = ButterKnife.findById(view, R.id.key);
            value = ButterKnife.findById(view, R.id.value);
        }

        @Override
        public void init(ListItemDoctorNewsModel item) {
            // The name and title are joined by the full-width colon "：", so "N" and "T" give
            // "N：T". Concatenation turns a null part into the word null.
            key.setText(item.name + "：" + item.title);
            value.setText(item.time);
        }
    }
}
