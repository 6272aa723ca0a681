/*
 * Lists the check items the user can record, with a search box that filters the list as the user
 * types. CheckItemTask loads the items into onLoadFinish, which builds the adapter, and text
 * changes pass through the adapter's Filter. Tapping an item opens the text entry screen for type
 * "2" or the image entry screen for any other type, with class_record_id set to -1 for a new
 * record. The show and dismiss overrides toggle the empty-state text around loading.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.ListItemCheckAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckItemModel;
import com.lanrelor.rubik.healthrecords.task.CheckItemTask;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

/**
 * 检查项录入选择列表
 *
 */

public class CheckItemListActivity extends BaseLoadViewActivity<ArrayList<ListItemCheckItemModel>> implements OnItemClickListener {

    private ArrayList<ListItemCheckItemModel> items;
    private ListItemCheckAdapter adapter;

    ListView listview;
    TextView text;
    ProgressBar loading;
    EditText search;
    View searchB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_search);
        new HeaderView(this).setTitle(R.string.check_record_add_title);
        init();
    }

    // 列表搜索初始化
    private void init() {
        listview = ButterKnife.findById(this, android.R.id.list);
        text = ButterKnife.findById(this, android.R.id.empty);
        loading = ButterKnife.findById(this, R.id.pb_loading);
        searchB = ButterKnife.findById(this, R.id.search_button);
        search = ButterKnife.findById(this, R.id.search_edit);

        // The search button is hidden because filtering runs on each text change.
        ViewUtils.setGone(searchB, true);
        text.setText(R.string.tip_no_data);
        search.setHint(R.string.check_record_searhc_tip);

        // Starts the load; the result arrives in onLoadFinish.
        new CheckItemTask(this, this).requestIndex();

        search.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                // Text typed before the load finishes is not filtered, because adapter stays null
                // until onLoadFinish.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }
        });
        listview.setOnItemClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // The empty-state text is toggled off while loading is in progress.
        ViewUtils.setGone(text, true);
    }

    @Override
    public void dismiss(Message msg) {
        super.dismiss(msg);
        // When the message code is not 200 the empty-state text is toggled on; when it is 200, the
        // list's empty view decides.
        if (msg.what != 200) {
            ViewUtils.setGone(text, false);
        }
    }

    @Override
    protected int loadResId() {
        return R.id.pb_loading;
    }

    @Override
    protected int contentResId() {
        return android.R.id.list;
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemCheckItemModel> t) {
        items = new ArrayList<>();
        items.addAll(t);
        adapter = new ListItemCheckAdapter(this, items);
        // With the empty view set, the ListView shows text whenever the adapter holds no rows,
        // including when a filter matches nothing.
        listview.setEmptyView(text);
        listview.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // Takes the item from the adapter rather than from items, because after filtering,
        // positions no longer line up with items.
        ListItemCheckItemModel item = (ListItemCheckItemModel) parent.getItemAtPosition(position);
        // 类型 "2" 进入文本录入页，其余进入图片录入页
        if ("2".equals(item.type)) {
            startActivity(new Intent(this,CheckRecordAddActivity.class)
                    .putExtra("id", item.id)
                    .putExtra("name", item.name)
                    .putExtra("type", item.type)
                    .putExtra("class_record_id",-1L));
        } else {
            startActivity(new Intent(this,CheckImageRecordActivity.class)
                    .putExtra("id", item.id)
                    .putExtra("name", item.name)
                    .putExtra("type", item.type)
                    .putExtra("class_record_id",-1L));
        }
    }
}
