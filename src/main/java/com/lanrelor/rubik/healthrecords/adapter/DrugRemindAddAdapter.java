/*
 * Lists strings, each row showing one value with a delete button, backed by the static sysList set
 * in the two-argument constructor. addNewItem appends and the delete button removes by row
 * position, each followed by a refresh. Because sysList is static, both paths change the list of
 * the most recently constructed two-argument adapter.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class DrugRemindAddAdapter extends FactoryAdapter<String> {

    public static ArrayList<String> sysList;

    public DrugRemindAddAdapter(Context context) {
        super(context);
    }

    public DrugRemindAddAdapter(Context context, List<String> datas) {
        super(context, datas);
        // The cast needs the passed list to be an ArrayList; the one-argument constructor leaves
        // sysList as it was.
        sysList = (ArrayList<String>) datas;
    }

    @Override
    protected ViewHolderFactory<String> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_discomfort_add;
    }

    public void addNewItem(String newSys){
        sysList.add(newSys);
        notifyDataSetChanged();
    }
    static class ViewHolder implements ViewHolderFactory<String> {

        TextView key;
        TextView value;
        ImageButton del;

        public ViewHolder(View view) {
            key = ButterKnife.findById(view, R.id.key);
            value = ButterKnife.findById(view, R.id.value);
            del = ButterKnife.findById(view, R.id.del);
        }

        @Override
        public void init(String item, final int position, final FactoryAdapter<String> adapter) {
            value.setText(item);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound, e.g. deleting row 2
                    // removes sysList.get(2).
                    sysList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

}
