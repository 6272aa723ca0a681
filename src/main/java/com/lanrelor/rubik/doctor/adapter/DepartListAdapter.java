/*
 * Binds department items into a one-text row layout. FactoryAdapter inflates the layout named by
 * getLayoutResourceId and asks createFactory for a holder for each view. The holder writes the
 * item's key into its single TextView.
 */
package com.lanrelor.rubik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.doctor.model.ListItemDepartModel;
import com.lanrelor.rubik.doctor_zhejiangshenrenmin.R;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class DepartListAdapter extends FactoryAdapter<ListItemDepartModel> {

    public DepartListAdapter(Context context) {
        super(context);
    }

    public DepartListAdapter(Context context, List<ListItemDepartModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ListItemDepartModel> createFactory(View view) {
        return new ViewHolder<>(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_singel_key;
    }

    /**
     * The holder is generic over any AdapterSingleKeyListener and needs only getKey() from the
     * item, so ListItemDepartModel must meet that bound for createFactory to compile.
     */
    static class ViewHolder<E extends AdapterSingleKeyListener>
            implements ViewHolderFactory<E> {

        TextView key;

        public ViewHolder(View view) {
            // The view is looked up once per inflated row and reused on each init.
            key = ButterKnife.findById(view, R.id.list_item_single_key_text);

        }

        @Override
        public void init(E item, int position, FactoryAdapter<E> adapter) {

            key.setText(item.getKey());

        }
    }
}
