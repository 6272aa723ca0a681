package zj.health.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with one row layout: each row's holder, from createFactory, looks its child views
 * up once and is given the row's item in init whenever the row is bound.
 */
public abstract class FactoryAdapter<T> extends BaseAdapter {

    /**
     * Holds one row's views and fills them from an item.
     */
    public interface ViewHolderFactory<T> {
        void init(T item, int position, FactoryAdapter<T> adapter);
    }

    /**
     * A holder that needs only the item.
     */
    public static abstract class ViewHolderFactoryAdapter<T> implements ViewHolderFactory<T> {

        public abstract void init(T item);

        @Override
        public void init(T item, int position, FactoryAdapter<T> adapter) {
            init(item);
        }
    }

    /**
     * An item shown as a single text.
     */
    public interface AdapterSingleKeyListener {
        String getKey();
    }

    private final LayoutInflater inflater;
    protected List<T> items;

    public FactoryAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public FactoryAdapter(Context context, List<T> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    protected abstract ViewHolderFactory<T> createFactory(View view);

    protected abstract int getLayoutResourceId();

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderFactory<T> holder;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutResourceId(), parent, false);
            holder = createFactory(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderFactory<T>) convertView.getTag();
        }
        holder.init(getItem(position), position, this);
        return convertView;
    }
}
