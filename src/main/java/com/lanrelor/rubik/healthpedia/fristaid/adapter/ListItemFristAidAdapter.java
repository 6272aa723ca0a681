/*
 * Binds first-aid models to list rows. The base adapter inflates list_item_singel_key for each
 * row, passes the view to createFactory, and calls the returned ViewHolder's init with that row's
 * model. The holder looks up its TextView once and writes the model's key, which is its name.
 */
package com.lanrelor.rubik.healthpedia.fristaid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.fristaid.model.ListItemFristAidModel;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * Shows each first-aid category or item as a single text row.
 */
public class ListItemFristAidAdapter extends FactoryAdapter<ListItemFristAidModel> {

    public ListItemFristAidAdapter(Context context, List<ListItemFristAidModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ListItemFristAidModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_singel_key;
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemFristAidModel> {

        TextView key;

        public ViewHolder(View view) {
            key = ButterKnife.findById(view, R.id.list_item_single_key_text);
        }

        @Override
        public void init(ListItemFristAidModel item) {
            // getKey returns the name, which is empty rather than null when the JSON lacked it.
            key.setText(item.getKey());
        }
    }
}
