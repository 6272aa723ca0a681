/*
 * Shows each consultation department as a one-line row. list_item_single_text is the layout, the
 * ViewHolder finds list_text in it, and init writes the department's name there.
 */
package com.lanrelor.rubik.online.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.model.OnlineFacultyListItemModel;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * Row adapter for the consultation departments: the department's name.
 */
public class ListItemOnlineFacultyAdapter extends FactoryAdapter<OnlineFacultyListItemModel> {

    public ListItemOnlineFacultyAdapter(Context context, List<OnlineFacultyListItemModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<OnlineFacultyListItemModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_single_text;
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<OnlineFacultyListItemModel> {
        TextView name;

        /**
         * The text view is found once here, so init can set each name without searching the row
         * again.
         */
        public ViewHolder(View view) {
            name = ButterKnife.findById(view, R.id.list_text);
        }

        @Override
        public void init(OnlineFacultyListItemModel e) {
            name.setText(e.name);
        }
    }
}
