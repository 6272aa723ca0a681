package com.lanrelor.rubik.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

/**
 * The floor view: the hospital's floor picture, its buildings and the department search. A
 * building opens its floors (FloorListActivity type 0, the building's id and its name in
 * "keywrod"); the search button opens FloorListActivity type 1.
 */
public class HospitalViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hospital_view);
        new HeaderView(this).setTitle(R.string.hospital_view_title).setBack();

        // Building i has the id i + 1.
        final String[] builds = getResources().getStringArray(R.array.hospital_builds);
        ListView list = ButterKnife.findById(this, R.id.hospital_view_builds);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, builds));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HospitalViewActivity.this, FloorListActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("id", position + 1);
                intent.putExtra("keywrod", builds[position]);
                startActivity(intent);
            }
        });
        ButterKnife.findById(this, R.id.hospital_view_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalViewActivity.this, FloorListActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }
}
