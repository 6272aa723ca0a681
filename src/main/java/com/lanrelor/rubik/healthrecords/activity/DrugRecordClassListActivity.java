/*
 * Shows the drug record class list screen, with a DrugRecordClassListFragment built with argument
 * 1 placed in list_container and a bottom button relabelled as "add". The button opens
 * DrugRecordAddActivity under request 1001, and only a result of 1002 makes the hosted fragment
 * force-refresh its list. Icepick Bundles save and restore the activity's state across recreation.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.fragment.DrugRecordClassListFragment;
import com.pelvofen.utils.ViewUtils;

import com.github.frankiesardo.icepick.bundle.Bundles;
import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class DrugRecordClassListActivity extends BaseFragmentActivity {

    private Button submit;

    private DrugRecordClassListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment_btn);
        // Restores fields saved by onSaveInstanceState; on a first launch the bundle is null.
        init(savedInstanceState);
        new HeaderView(this).setTitle(R.string.drug_record_title);
        // Passing false to setGone makes the submit button visible, which this layout needs for
        // the add action.
        ViewUtils.setGone(findViewById(R.id.submit), false);
        initUI();
    }

    public void add() {
        // Passes -1 as class_id instead of the id of an existing class.
        Intent intent = new Intent(this, DrugRecordAddActivity.class).putExtra("class_id", -1L);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the 1001/1002 pair refreshes; any other request or result goes to the base class.
        if (requestCode == 1001 && resultCode == 1002) {
            if (fragment != null) {
                fragment.forceRefresh();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initUI() {
        submit = ButterKnife.findById(this, R.id.submit);
        submit.setText(R.string.add);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                add();
            }
        });
        fragment = DrugRecordClassListFragment.newInstance(1L);
        // replace swaps out any fragment already in the container, such as one restored after
        // recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment)
                .commit();
    }

    private void init(Bundle savedInstanceState) {
        Bundles.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

}
