/*
 * Shows a list of TreateCardModel entries, one row per entry, using the list_item_treat_card
 * layout. The FactoryAdapter base gets the layout through getLayoutResourceId and gets a holder
 * for each row view through createFactory. The holder's init fills that row's four text views from
 * one item. remove deletes an entry from the inherited items list and redraws the list.
 */
package com.lanrelor.rubik.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.user.R;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.model.TreateCardModel;

public class ListItemTreatCardAdapter extends FactoryAdapter<TreateCardModel> {

    public ListItemTreatCardAdapter(Context context, List<TreateCardModel> data) {
        super(context, data);
    }

    @Override
    protected ViewHolderFactory<TreateCardModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_treat_card;
    }

    class ViewHolder implements ViewHolderFactory<TreateCardModel> {

        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_treat_card;
        private TextView tv_id_card;

        public ViewHolder(View view) {
            // The four views are looked up once per row view, so init only has to set text.
            this.tv_name = ButterKnife.findById(view, R.id.name);
            this.tv_phone = ButterKnife.findById(view, R.id.phone);
            this.tv_treat_card = ButterKnife.findById(view, R.id.treate_card);
            this.tv_id_card = ButterKnife.findById(view, R.id.id_card);
        }

        @Override
        public void init(TreateCardModel item, int position, FactoryAdapter<TreateCardModel> adapter) {
            // A null item leaves the four views with the text they already hold.
            if (item != null) {
                tv_name.setText(item.name);
                tv_phone.setText(item.phone);
                // The card view shows the item's patient_id.
                tv_treat_card.setText(item.patient_id);
                tv_id_card.setText(item.id_card);
            }
        }
    }

    /**
     * Does nothing when items is null or the position is outside 0..size-1, so remove(3) on a
     * 3-item list is a no-op. A valid removal is followed by notifyDataSetChanged so the list
     * rebinds.
     */
    public void remove(int position) {
        if(items != null && items.size() > position && position>-1 ){
            items.remove(position);
            notifyDataSetChanged();
        }
    }
}
