/*
 * A paged list of check records: CheckRecordListTask loads the rows and ListCheckRecordListAdapter
 * shows them. Tapping a row opens a detail screen chosen by the row's type, started for a result
 * under REQUEST_DETAIL. onActivityResult calls forceRefresh only when that request comes back with
 * code 1000.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecords.activity.CheckRecordDetailActivity;
import com.lanrelor.rubik.healthrecords.activity.CheckRecordMutiDetailActivity;
import com.lanrelor.rubik.healthrecords.adapter.ListCheckRecordListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckModel;
import com.lanrelor.rubik.healthrecords.task.CheckRecordListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * 我的检查记录。文字记录打开 CheckRecordDetailActivity，其余打开 CheckRecordMutiDetailActivity；
 * 详情页修改后返回 1000，列表随之刷新。
 */
public class CheckRecordClassListFragment extends PagedItemFragment<ListItemCheckModel> {

    /**
     * Request code matched in onActivityResult; a result for any other request leaves the list
     * alone.
     */
    private static final int REQUEST_DETAIL = 1001;

    public static CheckRecordClassListFragment newInstance() {
        return new CheckRecordClassListFragment();
    }

    @Override
    protected List<ListItemCheckModel> createListData() {
        return new ArrayList<ListItemCheckModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new CheckRecordListTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemCheckModel> createAdapter(List<ListItemCheckModel> items) {
        return new ListCheckRecordListAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Navigation happens only when isUsable() is true, and super.onListItemClick has already
        // run either way.
        if (isUsable()) {
            ListItemCheckModel model = (ListItemCheckModel) l.getItemAtPosition(position);
            // Only type "2" opens CheckRecordDetailActivity. Any other value, including null,
            // opens CheckRecordMutiDetailActivity, because "2".equals never throws on null.
            Intent intent = new Intent(getActivity(), "2".equals(model.type)
                    ? CheckRecordDetailActivity.class : CheckRecordMutiDetailActivity.class);
            // check_time travels under the key "time"; the other keys match the field names.
            intent.putExtra("id", model.id);
            intent.putExtra("class_id", model.class_id);
            intent.putExtra("name", model.name);
            intent.putExtra("time", model.check_time);
            intent.putExtra("type", model.type);
            startActivityForResult(intent, REQUEST_DETAIL);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. For example, returning with 0 after the back key skips the
        // reload.
        if (requestCode == REQUEST_DETAIL && resultCode == 1000) {
            forceRefresh();
        }
    }
}
