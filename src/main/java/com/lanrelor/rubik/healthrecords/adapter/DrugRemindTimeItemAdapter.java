/*
 * Shows each string of a list as one row inflated from list_item_drug_remind_time. The adapter
 * supplies the layout and a ViewHolder per row view, and that holder's init puts the string into
 * the time view unchanged.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * 服药提醒的各个时间点（"HH:mm"）。
 */
public class DrugRemindTimeItemAdapter extends FactoryAdapter<String> {

    public DrugRemindTimeItemAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_drug_remind_time;
    }

    @Override
    protected ViewHolderFactory<String> createFactory(View view) {
        return new ViewHolder(view);
    }

    /**
     * Finds the time view once per inflated row, so a recycled row is rebound with a single
     * setText.
     */
    static class ViewHolder implements ViewHolderFactory<String> {
        TextView time;

        public ViewHolder(View view) {
            time = ButterKnife.findById(view, R.id.time);
        }

        @Override
        public void init(String item, int position, FactoryAdapter<String> adapter) {
            // There is no parsing or formatting: the text appears exactly as stored, and TextView
            // shows a null item as empty text.
            time.setText(item);
        }
    }
}
