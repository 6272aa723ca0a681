/*
 * Lists ListItemIdValueModel names using one of two built-in Android row layouts, chosen by a flag
 * fixed at construction. In the multiple-choice layout each row also reflects the item's isChecked
 * value.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecords.model.ListItemIdValueModel;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * 身体部位（单行文字）或症状（可勾选）列表。
 */
public class ListItemIdValueAdapter extends FactoryAdapter<ListItemIdValueModel> {

    /**
     * Fixed for the adapter's lifetime and applied to every row, so one adapter cannot mix plain
     * and checkable rows.
     */
    private final boolean checkable;

    public ListItemIdValueAdapter(Context context, List<ListItemIdValueModel> items, boolean checkable) {
        super(context, items);
        this.checkable = checkable;
    }

    @Override
    protected int getLayoutResourceId() {
        // In simple_list_item_multiple_choice, text1 is a CheckedTextView, which implements
        // Checkable. In simple_list_item_1 it is a plain TextView.
        return checkable ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1;
    }

    @Override
    protected ViewHolderFactory<ListItemIdValueModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder implements ViewHolderFactory<ListItemIdValueModel> {
        TextView name;

        public ViewHolder(View view) {
            name = ButterKnife.findById(view, android.R.id.text1);
        }

        @Override
        public void init(ListItemIdValueModel item, int position, FactoryAdapter<ListItemIdValueModel> adapter) {
            name.setText(item.name);
            // The instanceof test lets the holder follow the layout without knowing the flag. With
            // the plain layout, isChecked is ignored.
            if (name instanceof Checkable) {
                ((Checkable) name).setChecked(item.isChecked);
            }
        }
    }
}
