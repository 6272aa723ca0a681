/*
 * Lists body parts or symptoms, one name per row, and highlights the row whose position equals
 * selected. The activity writes selected and calls notifyDataSetChanged. Each row's init reads
 * selected back by casting the adapter it is given to this class.
 */
package com.lanrelor.rubik.symptom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecords.model.ListItemIdValueModel;
import com.lanrelor.zjry.R;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * Body parts or symptoms, one name a row; the chosen row shows selected.
 */
public class ListItemSymptomAdapter extends FactoryAdapter<ListItemIdValueModel> {

    /**
     * The chosen row, -1 for none.
     */
    public int selected = -1;

    public ListItemSymptomAdapter(Context context, List<ListItemIdValueModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ListItemIdValueModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_symptom_age;
    }

    /**
     * createFactory makes one holder per inflated view, so the name view is looked up once and
     * reused on every init.
     */
    static class ViewHolder implements ViewHolderFactory<ListItemIdValueModel> {
        TextView name;

        public ViewHolder(View view) {
            name = ButterKnife.findById(view, R.id.symptom_list_item_age);
        }

        @Override
        public void init(ListItemIdValueModel item, int position, FactoryAdapter<ListItemIdValueModel> adapter) {
            name.setText(item.name);
            // Compares positions, not items, so the highlight stays on an index. After the list is
            // refilled, selected has to be reset, as SymptomCheckActivity.fill does with -1.
            name.setBackgroundResource(((ListItemSymptomAdapter) adapter).selected == position
                    ? R.drawable.symptom_select_true : R.drawable.symptom_select_false);
        }
    }
}
