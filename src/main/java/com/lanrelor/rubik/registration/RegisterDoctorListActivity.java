/*
 * Lists the doctors of one department, filters them locally by name, and opens
 * RegisterDoctorScheduleActivity for the tapped doctor. The department code and name come from
 * intent extras or restored state, and ListRegisterSchedulesTask uses them to load the list. The
 * full result is kept in doctorListInDept, and each search builds a new adapter from it rather
 * than from the current adapter. show and dismiss keep the empty view's visibility in step with
 * loading and the row count.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.registration.adapter.ListItemRegisterScheduleAdapter;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorModel;
import com.lanrelor.rubik.registration.model.RegisterInfoModel;
import com.lanrelor.rubik.registration.task.ListRegisterSchedulesTask;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;

import butterknife.ButterKnife;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.Toaster;

public class RegisterDoctorListActivity extends BaseLoadViewActivity<ArrayList<ListItemRegisterDoctorModel>> implements AdapterView.OnItemClickListener, CustomSearchView.OnSearchListener {
    private static final String DEPT_CODE = "dept_code";
    private static final String DEPT_NAME = "dept_name";
    ListView list;
    TextView empty;
    RegisterInfoModel model;
    String id_2;
    /**
     * Static, so it is shared by every instance of this activity and replaced by each
     * onLoadFinish. Searches always start from the latest full load, not from a previous filter.
     */
    private static ArrayList<ListItemRegisterDoctorModel> doctorListInDept;
    private CustomSearchView searchView;

    private ListItemRegisterScheduleAdapter adapter;
    String dept_code;
    String dept_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_doctor);
        // init has to run first because the header title and the task both use dept_name and
        // dept_code.
        init(savedInstanceState);
        new HeaderView(this).setTitle(dept_name);
        new ListRegisterSchedulesTask(this, this).setParams(dept_name, dept_code).requestIndex();

        searchView = new CustomSearchView(this);
        // Local search. verify accepts every text, so each query reaches search.
        searchView.setLocalSearch(true);
        searchView.setEmpty(R.string.doctor_search_tip).setGoneButton(true).setOnSearchListener(this)
                .setHint(R.string.doctor_search_tip);
    }

    private void init(Bundle savedInstanceState) {
        list = ButterKnife.findById(this, R.id.list_view);
        empty = ButterKnife.findById(this, R.id.emptyview);
        if (savedInstanceState == null) {
            dept_code = getIntent().getStringExtra(DEPT_CODE);
            dept_name = getIntent().getStringExtra(DEPT_NAME);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        list.setEmptyView(empty);
        list.setOnItemClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void show() {
        super.show();
        // Passes true while loading, so the empty view does not show before data arrives.
        ViewUtils.setGone(empty, true);
    }

    @Override
    public void dismiss(Message msg) {
        super.dismiss(msg);
        // After loading, the argument is true only when the list has rows, the same value show
        // passes while loading.
        ViewUtils.setGone(empty, list.getCount() > 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int loadResId() {
        return R.id.register_doctor_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.list_view;
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemRegisterDoctorModel> t) {
        // Kept for searchDoctorByName. The adapter is set even for a null or empty result, and
        // then the no-data toast appears.
        doctorListInDept = t;
        adapter = new ListItemRegisterScheduleAdapter(this, t);
        list.setAdapter(adapter);
        if (t == null || t.size() == 0) {
            Toaster.showLong(this, R.string.tip_no_data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // getItemAtPosition reads from whichever adapter is current, so a tap on a filtered list
        // gets the right doctor. The extra keys are the ones RegisterDoctorScheduleActivity reads.
        ListItemRegisterDoctorModel item = (ListItemRegisterDoctorModel) list.getItemAtPosition(position);
        Intent intent = new Intent(this, RegisterDoctorScheduleActivity.class);
        intent.putExtra("doctorId", item.doct_id);
        intent.putExtra("doctorName", item.doct_name);
        intent.putExtra("deptName", dept_name);
        intent.putExtra("doctorPosition", item.title);
        startActivity(intent);

    }

    @Override
    public void search(String text) {
        // Each query replaces the adapter instead of changing the old one, so the full list in
        // doctorListInDept stays untouched.
        adapter = new ListItemRegisterScheduleAdapter(this, searchDoctorByName(text));
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean verify(String text) {
        return true;
    }

    /**
     * Case-insensitive substring match on doct_name. For example, "ab" matches "xABy". An empty
     * query matches every doctor, and a null doctorListInDept gives an empty list.
     */
    private ArrayList<ListItemRegisterDoctorModel> searchDoctorByName(String name) {
        ArrayList<ListItemRegisterDoctorModel> result = new ArrayList<>();
        if (doctorListInDept != null) {
            for (ListItemRegisterDoctorModel doc : doctorListInDept) {
                if (doc.doct_name.toLowerCase().contains(name.toLowerCase())) {
                    result.add(doc);
                }
            }
        }
        return result;
    }
}
