/*
 * Lists a book's sections as "seq、name" rows by supplying FactoryAdapter with the row layout and a
 * holder that binds each item to its row.
 */
package com.lanrelor.rubik.manual.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cumed.rubik.manual.zhejiangshengrenmin.R;
import com.lanrelor.rubik.manual.model.ListItemEducationMenu;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemEducationMenuListAdapter extends FactoryAdapter<ListItemEducationMenu> {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_education_menu;
    }

    @Override
    protected FactoryAdapter.ViewHolderFactory<ListItemEducationMenu> createFactory(View view) {
        return new ViewHolder(view);
    }

    public ListItemEducationMenuListAdapter(Context context) {
        super(context);
    }

    public ListItemEducationMenuListAdapter(Context context, List<ListItemEducationMenu> items) {
        super(context, items);
    }

    /**
     * The menu TextView is looked up once when the holder is built for a row view, then reused for
     * every item bound through that holder.
     */
    static class ViewHolder implements ViewHolderFactory<ListItemEducationMenu> {

        TextView menu;

        public ViewHolder(View view) {
            menu = ButterKnife.findById(view, R.id.menu);
        }

        @Override
        public void init(ListItemEducationMenu item, int position, FactoryAdapter<ListItemEducationMenu> factoryAdapter) {
            // E.g. seq 3 with name "Diet" shows "3、Diet".
            menu.setText(new StringBuilder().append(item.seq).append("、").append(item.name).toString());
        }
    }
}
