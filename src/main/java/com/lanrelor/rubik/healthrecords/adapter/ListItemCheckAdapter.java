/*
 * Shows check items as a list mixing header rows (type 1) and plain text rows, and filters them by
 * name. The first filter run snapshots the current items into mOriginalValues, and every later run
 * matches against that snapshot. Narrowing and widening a query therefore both work from the full
 * list. publishResults swaps the adapter's items for the result, and header rows stay disabled for
 * clicks.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckItemModel;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;

public class ListItemCheckAdapter extends MultiTypeFactoryAdapter<ListItemCheckItemModel>implements Filterable {

    /**
     * Created lazily by getFilter and reused, so all filtering shares one snapshot.
     */
    private CheckItemFilter mFilter;

    /**
     * Guards the snapshot copies, since Filter runs performFiltering on a worker thread while
     * publishResults runs on the UI thread.
     */
    private final Object mLock = new Object();

    /**
     * Null until the first filter call; after that, later filters keep reading this snapshot
     * rather than the current items.
     */
    private ArrayList<ListItemCheckItemModel> mOriginalValues;

    public ListItemCheckAdapter(Context context, List<ListItemCheckItemModel> items) {
        super(context, items);
    }

    @Override
    public int getViewTypeCount() {
        // Type 1 is a header and every other value a plain text row, matching getChildLayoutId and
        // createViewHolder.
        return 2;
    }

    @Override
    protected int getChildLayoutId(int viewType) {
        int layoutId;
        switch (viewType) {
            case 1:
                layoutId = R.layout.list_item_header;
                break;
            default:
                layoutId = R.layout.list_item_single_text;
                break;
        }
        return layoutId;
    }
    @Override
    public boolean isEnabled(int position) {
        // Header rows return false, so the list does not treat them as clickable.
        return getItem(position).getType() != 1;
    }

    @Override
    protected MultiTypeViewHolderFactory<ListItemCheckItemModel> createViewHolder(View view,
                                                                                  int viewType) {
        MultiTypeViewHolderFactory<ListItemCheckItemModel> factory;
        switch (viewType) {
            case 1:
                factory = new HeaderViewHolder(view);
                break;
            default:
                factory = new ViewHolder(view);
                break;
        }
        return factory;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new CheckItemFilter();
        }
        return mFilter;
    }
    @SuppressLint("DefaultLocale")
    private class CheckItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<ListItemCheckItemModel>(items);
                }
            }

            // A null or empty query returns a copy of the whole snapshot, headers included.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<ListItemCheckItemModel> list;
                synchronized (mLock) {
                    list = new ArrayList<ListItemCheckItemModel>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Matching is a case-insensitive substring test, not a prefix test: "blo" matches
                // both "Blood routine" and "Lipid blood panel".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<ListItemCheckItemModel> values;
                synchronized (mLock) {
                    values = new ArrayList<ListItemCheckItemModel>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<ListItemCheckItemModel> newValues = new ArrayList<ListItemCheckItemModel>();

                for (int i = 0; i < count; i++) {
                    final ListItemCheckItemModel value = values.get(i);
                    final String valueText = value.name.toLowerCase();

                    // Headers (type 1) never match
                    if (valueText.contains(prefixString) && value.t != 1) {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Both branches of performFiltering build a new list, so the snapshot itself is never
            // handed over as items.
            items = (List<ListItemCheckItemModel>) results.values;
            // A zero count, such as a query matching nothing, calls notifyDataSetInvalidated
            // instead of notifyDataSetChanged.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
    static class HeaderViewHolder implements
    MultiTypeViewHolderFactory<ListItemCheckItemModel> {
        TextView header;
        public HeaderViewHolder(View view) {
        header = ButterKnife.findById(view, R.id.sticky_header);
    }

        @Override
        public void init(ListItemCheckItemModel item, int position, MultiTypeFactoryAdapter<?> adapter) {
            // Headers show the item name in the sticky_header text view.
            header.setText(item.name);
    }}
    static class ViewHolder implements MultiTypeViewHolderFactory<ListItemCheckItemModel> {
        TextView key;
        public ViewHolder(View view) {
            key = ButterKnife.findById(view, R.id.list_text);
    }

        @Override
        public void init(ListItemCheckItemModel item, int position, MultiTypeFactoryAdapter<?> adapter) {
            key.setText(item.name);
    }}
}
