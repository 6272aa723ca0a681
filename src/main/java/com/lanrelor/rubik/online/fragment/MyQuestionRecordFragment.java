/*
 * Lists the user's questions of one type page by page. newInstance stores the type in the
 * arguments, and createLoader passes it to MyQuestionRecordTask. The rows are shown through
 * ListItemMyRecordAdapter, and a tap opens QuestionDetailActivity with the record's id and status.
 * PagerFragmentMyRecordAdapter creates one instance per page, with the page position as the type.
 */
package com.lanrelor.rubik.online.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.activity.QuestionDetailActivity;
import com.lanrelor.rubik.online.adapter.ListItemMyRecordAdapter;
import com.lanrelor.rubik.online.model.MyRecordModel;
import com.lanrelor.rubik.online.task.MyQuestionRecordTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged list of the user's questions of one kind (type 0 open, 1 finished). A row opens its thread
 * with the record's id and status.
 */
public class MyQuestionRecordFragment extends PagedItemFragment<MyRecordModel> {

    /**
     * The type lives in the arguments so it survives a rebuild of the fragment. Page 0 gets type 0
     * and page 1 gets type 1.
     */
    public static MyQuestionRecordFragment newInstance(int type) {
        MyQuestionRecordFragment f = new MyQuestionRecordFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // tip_no_data is shown when this type has no records.
        setEmptyText(R.string.tip_no_data);
    }

    @Override
    protected List<MyRecordModel> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // A missing "type" argument reads as 0, the first page's type.
        return new MyQuestionRecordTask(getActivity(), this).setParams(getArguments().getInt("type"));
    }

    @Override
    protected FactoryAdapter<MyRecordModel> createAdapter(List<MyRecordModel> items) {
        return new ListItemMyRecordAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Nothing opens unless isUsable returns true.
        if (isUsable()) {
            MyRecordModel model = (MyRecordModel) l.getItemAtPosition(position);
            Intent i = new Intent(getActivity(), QuestionDetailActivity.class);
            // These extra names match the fields that QuestionDetailActivity$$Icicle saves: an int
            // param_id and a String status.
            i.putExtra("param_id", model.id);
            i.putExtra("status", model.status);
            startActivity(i);
        }
    }
}
