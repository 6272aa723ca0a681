/*
 * Shows a menu screen with a header (title plus home button) and three entries. All three
 * registered views share one click listener, which opens the matching screen.
 */
package com.lanrelor.rubik.healthpedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrelor.rubik.healthpedia.fristaid.FristAidFristListActivity;
import com.lanrelor.rubik.healthpedia.tools.ToolSmokeActivity;
import com.lanrelor.rubik.healthpedia.tools.ToolWHRActivity;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

/**
 * 健康百科: opens first aid and the two self-tests.
 */
public class HealthCategoryActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_health_category);
        new HeaderView(this).setTitle(R.string.health_category_title).setHome();
        // Only these three views get this listener, so onClick sees no other ids.
        ButterKnife.findById(this, R.id.health_category_frist_aid).setOnClickListener(this);
        ButterKnife.findById(this, R.id.health_category_smoke).setOnClickListener(this);
        ButterKnife.findById(this, R.id.health_category_whr).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class<?> target;
        if (v.getId() == R.id.health_category_frist_aid) {
            target = FristAidFristListActivity.class;
        } else if (v.getId() == R.id.health_category_smoke) {
            target = ToolSmokeActivity.class;
        } else {
            // Any id that is neither first aid nor smoke lands here, and with only three views
            // registered that means the WHR button.
            target = ToolWHRActivity.class;
        }
        // Starts the chosen screen with a plain Intent that carries no extras.
        startActivity(new Intent(this, target));
    }
}
