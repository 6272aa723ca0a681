/*
 * Lists the questions belonging to one doctor, a page at a time, on top of PagedItemFragment. The
 * doctor id comes in through the arguments and is kept in doc_id. The overridden hooks supply an
 * empty starting list, a DoctorQusetionListTask loader set to that id, and a
 * ListItemDoctorQuestionAdapter over the list. Tapping a row opens QuestionDetailActivity for that
 * question.
 */
package com.lanrelor.rubik.online.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.online.activity.QuestionDetailActivity;
import com.lanrelor.rubik.online.adapter.ListItemDoctorQuestionAdapter;
import com.lanrelor.rubik.online.model.OnlineQuestionListItemModel;
import com.lanrelor.rubik.online.task.DoctorQusetionListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class DoctorQuestionListFragment extends PagedItemFragment<OnlineQuestionListItemModel> {
    int doc_id;

    public DoctorQuestionListFragment() {
    }

    /**
     * The id is stored under "doc_id", the key onCreate reads.
     */
    public static DoctorQuestionListFragment newInstance(int id) {
        DoctorQuestionListFragment f = new DoctorQuestionListFragment();
        Bundle b = new Bundle();
        b.putInt("doc_id", id);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on first creation; after recreation doc_id comes from the saved
        // bundle through Bundles.
        if (savedInstanceState == null) {
            doc_id = getArguments().getInt("doc_id");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected List<OnlineQuestionListItemModel> createListData() {
        return new ArrayList<OnlineQuestionListItemModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // The loader is built from doc_id, so it reads whatever value onCreate set or restored.
        DoctorQusetionListTask task = new DoctorQusetionListTask(getActivity(), this);
        task.setParams(doc_id);
        return task;
    }

    @Override
    protected FactoryAdapter<OnlineQuestionListItemModel> createAdapter(List<OnlineQuestionListItemModel> data) {
        return new ListItemDoctorQuestionAdapter(getActivity(), data);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The clicked position is used as the index into items, the list this fragment's adapter
        // was built over.
        OnlineQuestionListItemModel model = items.get(position);
        Intent i = new Intent(getActivity(), QuestionDetailActivity.class);
        i.putExtra("param_id", model.id);
        // Along with the question id, the status extra is always the string "2" for questions
        // opened from this list.
        i.putExtra("status", "2");
        startActivity(i);
    }
}
