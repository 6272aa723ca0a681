package zj.health.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import zj.health.patient.model.MultiTypeViewTypeListener;

/**
 * A list adapter whose rows come in several layouts, one per view type. By default a row's type is
 * its item's getType(), so the items must implement MultiTypeViewTypeListener unless the subclass
 * overrides getItemViewType; getViewTypeCount must exceed every type.
 */
public abstract class MultiTypeFactoryAdapter<T> extends BaseAdapter {

    /**
     * Holds one row's views and fills them from an item.
     */
    public interface MultiTypeViewHolderFactory<T> {
        void init(T item, int position, MultiTypeFactoryAdapter<?> adapter);
    }

    private final LayoutInflater inflater;
    protected List<T> items;

    public MultiTypeFactoryAdapter(Context context, List<T> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    protected abstract int getChildLayoutId(int viewType);

    protected abstract MultiTypeViewHolderFactory<T> createViewHolder(View view, int viewType);

    @Override
    public int getItemViewType(int position) {
        return ((MultiTypeViewTypeListener) getItem(position)).getType();
    }

    /**
     * Empties the list.
     */
    public void clean() {
        items.clear();
        notifyDataSetChanged();
    }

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
        MultiTypeViewHolderFactory<T> holder;
        if (convertView == null) {
            int viewType = getItemViewType(position);
            convertView = inflater.inflate(getChildLayoutId(viewType), parent, false);
            holder = createViewHolder(convertView, viewType);
            convertView.setTag(holder);
        } else {
            holder = (MultiTypeViewHolderFactory<T>) convertView.getTag();
        }
        holder.init(getItem(position), position, this);
        return convertView;
    }
}
