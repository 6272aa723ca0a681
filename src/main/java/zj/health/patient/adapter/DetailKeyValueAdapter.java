/*
 * Binds KeyValueModel items to rows inflated from list_item_detail_key_value; FactoryAdapter
 * inflates each row once and reuses its holder when the row is recycled.
 */
package zj.health.patient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.resource.R;

import java.util.List;

import zj.health.patient.model.KeyValueModel;

/**
 * Shows each KeyValueModel as one row: its key, then its value.
 */
public class DetailKeyValueAdapter extends FactoryAdapter<KeyValueModel> {

    public DetailKeyValueAdapter(Context context, List<KeyValueModel> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<KeyValueModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_detail_key_value;
    }

    /**
     * Extends ViewHolderFactoryAdapter, so binding needs only the item; the two TextViews are
     * looked up once per inflated row.
     */
    static class ViewHolder extends ViewHolderFactoryAdapter<KeyValueModel> {
        TextView key;
        TextView value;

        ViewHolder(View view) {
            key = (TextView) view.findViewById(R.id.key);
            value = (TextView) view.findViewById(R.id.value);
        }

        @Override
        public void init(KeyValueModel item) {
            // Both texts are set on every bind, so a recycled row never keeps the previous item's
            // values.
            key.setText(item.key);
            value.setText(item.value);
        }
    }
}
