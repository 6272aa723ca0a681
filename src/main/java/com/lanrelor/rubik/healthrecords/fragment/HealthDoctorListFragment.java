/*
 * A paged doctor list loaded by DoctorGroupListTask and shown by DoctorGroupRecordAdapter, which
 * createAdapter returns as a plain BaseAdapter. onLoadFinish appends one entry with type "0" to
 * each loaded list, so even an empty result shows one item.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.widget.BaseAdapter;

import com.lanrelor.rubik.healthrecords.adapter.DoctorGroupRecordAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorGroupModel;
import com.lanrelor.rubik.healthrecords.task.DoctorGroupListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * 我的医生：每行两位（DoctorGroupRecordAdapter），最后一格是“添加医生”（type "0"）。
 */
public class HealthDoctorListFragment extends PagedItemFragment<ListItemDoctorGroupModel> {

    @Override
    protected List<ListItemDoctorGroupModel> createListData() {
        return new ArrayList<ListItemDoctorGroupModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new DoctorGroupListTask(getActivity(), this);
    }

    @Override
    protected BaseAdapter createAdapter(List<ListItemDoctorGroupModel> items) {
        return new DoctorGroupRecordAdapter(getActivity(), items);
    }

    @Override
    public int getLoadingText() {
        return 0;
    }

    @Override
    public void onLoadFinish(List<ListItemDoctorGroupModel> t) {
        // The entry is added to the loaded list in place, before super.onLoadFinish sees it, and
        // it carries only type "0".
        ListItemDoctorGroupModel add = new ListItemDoctorGroupModel();
        add.type = "0";
        t.add(add);
        super.onLoadFinish(t);
    }

    /**
     * 重新载入医生（添加或申请医生之后）。
     */
    public void forceFresh() {
        // Public wrapper so code outside this class can trigger forceRefresh.
        forceRefresh();
    }
}
