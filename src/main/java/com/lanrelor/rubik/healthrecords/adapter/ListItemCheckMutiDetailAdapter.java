/*
 * Binds CheckItemValue entries to rows inflated from list_item_check_muti_detail. createFactory
 * builds a ViewHolder per row view, and its one-argument init writes the item's name plus a value
 * text whose form depends on the item's type.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckDetailModel.CheckItemValue;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * 检查记录详情中的录入项：名称、值和单位；阴性/阳性项（type "2"）的值 "1" 显示阴性，"2" 显示阳性。
 */
public class ListItemCheckMutiDetailAdapter extends FactoryAdapter<CheckItemValue> {

    public ListItemCheckMutiDetailAdapter(Context context, List<CheckItemValue> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<CheckItemValue> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_check_muti_detail;
    }

    /**
     * Finds the title and value views once per inflated row, so rebinding only sets their text.
     */
    static class ViewHolder extends ViewHolderFactoryAdapter<CheckItemValue> {
        TextView name, value;

        public ViewHolder(View view) {
            super();
            name = ButterKnife.findById(view, R.id.check_item_title);
            value = ButterKnife.findById(view, R.id.check_item_value);
        }

        @Override
        public void init(CheckItemValue item) {
            name.setText(item.name);
            // For type "2", value "1" shows the yin string and any other value, null included,
            // shows yang. Otherwise value "5.6" with unit "mmol/L" shows "5.6 mmol/L", and a null
            // part appears as the word null.
            if ("2".equals(item.type)) {
                value.setText("1".equals(item.value) ? R.string.check_record_yin : R.string.check_record_yang);
            } else {
                value.setText(item.value + " " + item.unit);
            }
        }
    }
}
