/*
 * Displays the text of one first-aid item. On first creation onCreate takes the item id and title
 * from the launching intent, and after that from saved state. It then sets the header title and
 * starts a FristAidDetailTask, which later hands the parsed text to onLoadFinish. The base class
 * uses loadResId and contentResId to switch between the loading view and the scroll view.
 */
package com.lanrelor.rubik.healthpedia.fristaid;

import android.os.Bundle;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.fristaid.task.FristAidDetailTask;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

/**
 * The text of one first-aid item.
 */
public class FristAidDetailActivity extends BaseLoadViewActivity<String> {
    long class_id;
    String class_name;

    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frist_aid_detail);
        content = ButterKnife.findById(this, R.id.frist_aid_detail_content);
        if (savedInstanceState == null) {
            // Without the extra the id defaults to 0, and that id is still sent with the request.
            class_id = getIntent().getLongExtra("class_id", 0);
            class_name = getIntent().getStringExtra("class_name");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        new HeaderView(this).setTitle(class_name);
        new FristAidDetailTask(this, this).setClass(class_id).request();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected int loadResId() {
        return R.id.frist_aid_detail_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.frist_aid_detail_scroll;
    }

    @Override
    public void onLoadFinish(String text) {
        content.setText(text);
    }
}
