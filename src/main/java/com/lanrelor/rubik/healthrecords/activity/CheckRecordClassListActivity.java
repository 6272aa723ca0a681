/*
 * Shows the list of check-record classes, with an "add" button that opens CheckItemListActivity.
 * onCreate restores saved state, sets the header title, turns the bottom submit button into that
 * add button, and then puts a new CheckRecordClassListFragment into list_container. The activity
 * keeps a reference to that fragment so that a new intent, or a result with request 1001 and
 * result 1002, can make it reload through forceRefresh.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.fragment.CheckRecordClassListFragment;
import com.pelvofen.utils.ViewUtils;

import com.github.frankiesardo.icepick.bundle.Bundles;
import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class CheckRecordClassListActivity extends BaseFragmentActivity {

    private Button submit;
    private CheckRecordClassListFragment classListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_check_record_class_list);
        // The button is looked up directly rather than through injection, so it can be configured
        // before ButterKnife.inject runs below.
        submit = ButterKnife.findById(this, R.id.submit);
        init(savedInstanceState);
        new HeaderView(this)
                .setTitle(R.string.check_record_title);
        ButterKnife.inject(this);
        // Passing false to setGone is the same call the tabbed check-record screen makes on its
        // first page, where the add button is shown.
        ViewUtils.setGone(findViewById(R.id.submit), false);
        // The shared submit button is relabelled so that it reads as "add" on this screen.
        submit.setText(R.string.add);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        initUI();
    }

    private void add() {
        startActivity(new Intent(this, CheckItemListActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refresh needs both codes to match: 1001 is the request code the detail screens use to
        // start an edit, and 1002 is the result they react to. Any other pair goes to the
        // superclass unchanged.
        if (requestCode == 1001 && resultCode == 1002) {
            if (classListFragment != null) {
                classListFragment.forceRefresh();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initUI() {
        // A fresh fragment replaces whatever is in list_container, and the field then points to
        // the instance just committed.
        classListFragment = CheckRecordClassListFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, classListFragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the running instance receives a new intent, the existing list reloads and no new
        // fragment is built.
        if (null != classListFragment) {
            classListFragment.forceRefresh();
        }
    }

    private void init(Bundle savedInstanceState){
        // Restores whatever onSaveInstanceState stored. It runs before the header and the fragment
        // are set up.
        Bundles.restoreInstanceState(this,savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this,outState);
    }
}
