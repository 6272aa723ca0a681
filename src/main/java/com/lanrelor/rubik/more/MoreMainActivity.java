/*
 * Builds the "more" screen from layout_more with a titled header that has a back action, then
 * wires two rows. One row opens WebClientActivity with a "type" extra and the other runs the
 * update check. Both listeners are attached in onCreate after setContentView, because the rows are
 * looked up in that inflated content.
 */
package com.lanrelor.rubik.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrelor.zjry.R;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.UpdateUitl;
import zj.health.patient.activitys.WebClientActivity;
import zj.health.patient.activitys.base.BaseActivity;

/**
 * The home screen's "more": the disclaimer page and the update check.
 */
public class MoreMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_more);
        new HeaderView(this).setTitle(R.string.more_title).setBack();

        // findById searches the content view set above; if it ran before setContentView, nothing
        // would be found and setting the listener would throw.
        ButterKnife.findById(this, R.id.more_disclaimer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 is the disclaimer page with the title more_s.
                Intent intent = new Intent(MoreMainActivity.this, WebClientActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        ButterKnife.findById(this, R.id.more_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateUitl.update(MoreMainActivity.this, true);
            }
        });
    }
}
