/*
 * Lets the user tick items in one body class and return the ticked ones. The class id and name
 * come from the intent on a fresh start, or from a saved bundle through Icepick's Bundles.
 * HealthBodySysListFragment shows the items for that class id. Submit collects the checked items
 * and returns them with result 1002, the code HealthBodyListActivity's onActivityResult passes on.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.fragment.HealthBodySysListFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemIdValueModel;

import java.util.ArrayList;

import butterknife.ButterKnife;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;
import zj.health.patient.utils.Toaster;

public class HealthBodySysListActivity extends BaseFragmentActivity {
    private static final String TAG = "HealthBodySysListActivity";
    /**
     * Becomes 0 when the intent has no "class_id" extra; it is passed unchanged to the fragment
     * and to the result.
     */
    long class_id;
    String class_name;
    Button submit;
    HealthBodySysListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment_btn);
        // init must run before initUI, because the fragment is built from class_id.
        init(savedInstanceState);
        initUI();
        submit = ButterKnife.findById(this, R.id.submit);
        submit.setText(R.string.health_data_disease_add_title_6);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });

        HeaderView headerView = new HeaderView(this);
        headerView.setTitle(R.string.health_data_discomfort_detail_title_5);
    }

    /**
     * On a fresh start the values come from intent extras. After recreation, Bundles restores the
     * fields saved in onSaveInstanceState.
     */
    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            class_id = getIntent().getLongExtra("class_id", 0);
            class_name = getIntent().getStringExtra("class_name");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initUI() {
        fragment = HealthBodySysListFragment.newInstance(class_id);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.list_container, fragment)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Keeps only the items whose isChecked flag is set. For example, five items with the second
     * and fourth checked return two entries. With none checked, a toast is shown and the screen
     * stays open. getListData's result is cast to ArrayList, which putParcelableArrayListExtra
     * needs.
     */
    private void onSubmit() {
        ArrayList<ListItemIdValueModel> sysList = new ArrayList<ListItemIdValueModel>();
        ArrayList<ListItemIdValueModel> list = (ArrayList<ListItemIdValueModel>) fragment.getListData();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked) {
                sysList.add(list.get(i));
                Log.v(TAG, list.get(i).id + "--" + list.get(i).name);
            }
        }

        if (sysList.size() < 1) {
            Toaster.show(this, R.string.health_data_discomfort_detail_title_7);
        } else {
            Intent intent = new Intent();
            // The result carries the class id as "id", the class name as "part" and the checked
            // items as "sys".
            intent.putExtra("id", class_id);
            intent.putExtra("part", class_name);
            intent.putParcelableArrayListExtra("sys", sysList);
            setResult(1002, intent);
            finish();
        }

    }
}
