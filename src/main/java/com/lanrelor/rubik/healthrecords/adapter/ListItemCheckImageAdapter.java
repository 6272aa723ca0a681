/*
 * Binds check-record models to one of two row layouts: view type 1 gets an editable value with a
 * tappable unit label, and every other type gets a pair of yang/yin radio buttons. Each holder
 * keeps the model it was last bound to and writes user input straight back into that model's value
 * or utilPos, so the list itself ends up holding the entered results. A holder's init must run
 * before any click or text change, because its listeners read the stored item.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckRecordImageModel;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;

public class ListItemCheckImageAdapter extends MultiTypeFactoryAdapter<ListItemCheckRecordImageModel> {

    @Override
    public int getViewTypeCount() {
        // Rows are recycled per view type, so this count must cover both kinds that
        // createViewHolder builds: type 1 and the default.
        return 2;
    }

    /**
     * Holder for the two-button row, which stores "2" in the model when yang is picked and "1"
     * when yin is picked.
     */
    static class ViewHolder implements MultiTypeViewHolderFactory<ListItemCheckRecordImageModel> {
        TextView name;
        RadioButton yang;
        RadioButton yin;
        private ListItemCheckRecordImageModel item;

        public ViewHolder(View view) {
            name = ButterKnife.findById(view, R.id.check_record_image_text);
            yang = ButterKnife.findById(view, R.id.check_record_image_yang);
            yin = ButterKnife.findById(view, R.id.check_record_image_yin);
            // Each click updates the model and also unchecks the other button explicitly, so the
            // pair stays mutually exclusive.
            yang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yang();
                }
            });
            yin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yin();
                }
            });
        }

        public void yang() {
            item.value = "2";
            yang.setChecked(true);
            yin.setChecked(false);
        }

        public void yin() {
            item.value = "1";
            yin.setChecked(true);
            yang.setChecked(false);
        }

        @Override
        public void init(ListItemCheckRecordImageModel item, int position, MultiTypeFactoryAdapter<?> adapter) {
            this.item = item;
            name.setText(item.name);
            // Any value other than "1" or "*" shows yang checked, including null. For example "2"
            // shows yang and "*" shows yin, but the model value itself is not changed until a
            // button is clicked.
            if ("1".equals(item.value) || "*".equals(item.value)) {
                yin.setChecked(true);
                yang.setChecked(false);
            } else {
                yin.setChecked(false);
                yang.setChecked(true);
            }
        }
    }

    /**
     * Holder for the input row; one object serves as the field's text watcher and as the click
     * listener of the unit dialog.
     */
    static class ViewInputHolder implements MultiTypeViewHolderFactory<ListItemCheckRecordImageModel>, TextWatcher, DialogInterface.OnClickListener {
        TextView title;
        TextView util;
        EditText value;
        private ListItemCheckRecordImageModel item;
        CharSequence[] utilArray;
        View view;

        public ViewInputHolder(View view) {
            title = ButterKnife.findById(view, R.id.check_item_title);
            util = ButterKnife.findById(view, R.id.check_item_model);
            value = ButterKnife.findById(view, R.id.check_item_value);

            this.view = view;

            // The watcher is registered once per view. Because views are recycled, it always
            // writes into whichever item init stored most recently.
            value.addTextChangedListener(this);
        }

        @Override
        public void init(ListItemCheckRecordImageModel item, int position, MultiTypeFactoryAdapter<?> adapter) {
            // The item must be stored before setText below, because setText fires
            // afterTextChanged, which writes into the stored item.
            this.item = item;

            // Rebuilt on every bind. With an empty modelList the array has length zero, the unit
            // label keeps its old text, and taps do nothing. utilPos must be a valid index into
            // modelList.
            utilArray = new CharSequence[item.modelList.size()];
            if (item.modelList.size() > 0) {
                for (int i = 0; i < utilArray.length; i++) {
                    utilArray[i] = item.modelList.get(i).name;
                }
                util.setText(utilArray[item.utilPos]);
            }

            title.setText(item.name);
            // The field is filled only when is_show is "1"; otherwise its current text is left
            // untouched.
            if ("1".equals(item.is_show)) {
                value.setText(item.value);
            }

            // Replaced on every bind so the dialog uses this item's unit names.
            util.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (utilArray.length > 0) {
                        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                        b.setTitle(R.string.check_record_unit_select);
                        b.setItems(utilArray, ViewInputHolder.this);
                        b.create().show();
                    }
                }
            });
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Copies the whole text on every change, including the change made by setText during
            // init.
            item.value = s.toString();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which indexes utilArray, built in modelList order, so utilPos ends up as an index
            // into modelList.
            item.utilPos=which;
            util.setText(utilArray[which]);
        }
    }

    public ListItemCheckImageAdapter(Context c, List<ListItemCheckRecordImageModel> items) {
        super(c, items);
    }

    @Override
    protected int getChildLayoutId(int itemViewType) {
        switch (itemViewType) {
            case 1:
                return R.layout.list_item_check_add;
            default:
                return R.layout.list_item_check_record_image;
        }
    }

    @Override
    protected MultiTypeViewHolderFactory<ListItemCheckRecordImageModel> createViewHolder(View view, int itemViewType) {
        switch (itemViewType) {
            case 1:
                return new ViewInputHolder(view);
            default:
                return new ViewHolder(view);
        }
    }
}
