package zj.health.patient.ui;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Wraps a list's adapter so header and footer rows can be added after the adapter is set on the
 * list.
 */
public class HeaderFooterListAdapter<E extends BaseAdapter> extends HeaderViewListAdapter {

    private final ListView list;
    private final ArrayList<ListView.FixedViewInfo> headers;
    private final ArrayList<ListView.FixedViewInfo> footers;
    private final E wrapped;

    public HeaderFooterListAdapter(ListView view, E adapter) {
        this(new ArrayList<ListView.FixedViewInfo>(), new ArrayList<ListView.FixedViewInfo>(), view, adapter);
    }

    private HeaderFooterListAdapter(ArrayList<ListView.FixedViewInfo> headers,
                                    ArrayList<ListView.FixedViewInfo> footers, ListView view, E adapter) {
        super(headers, footers, adapter);
        this.headers = headers;
        this.footers = footers;
        this.list = view;
        this.wrapped = adapter;
    }

    /**
     * Adds a row above the items; it cannot be clicked.
     */
    public HeaderFooterListAdapter<E> addHeader(View view) {
        headers.add(info(view));
        wrapped.notifyDataSetChanged();
        return this;
    }

    /**
     * Adds a row below the items; it cannot be clicked.
     */
    public HeaderFooterListAdapter<E> addFooter(View view) {
        footers.add(info(view));
        wrapped.notifyDataSetChanged();
        return this;
    }

    private ListView.FixedViewInfo info(View view) {
        ListView.FixedViewInfo info = list.new FixedViewInfo();
        info.view = view;
        info.isSelectable = false;
        return info;
    }

    public E getWrappedAdapter() {
        return wrapped;
    }
}
