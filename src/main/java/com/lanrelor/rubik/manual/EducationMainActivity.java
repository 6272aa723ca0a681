/*
 * Education home screen with two grids. base_gridView lists general manuals from ManualListTask,
 * and main_gridView lists the logged-in patient's notebooks from MyEducationListTask. When logged
 * out, only the manual request runs and msg_tip shows a login prompt as main_gridView's empty
 * view. Tapping a manual opens EducationWebDetailActivity with its url and title. Tapping a
 * notebook opens EducationContextActivity with its id.
 */
package com.lanrelor.rubik.manual;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cumed.rubik.manual.zhejiangshengrenmin.R;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.manual.adapter.EducationGridViewAdapter;
import com.lanrelor.rubik.manual.model.ListItemEducationBook;
import com.lanrelor.rubik.manual.model.ManualItemModel;
import com.lanrelor.rubik.manual.model.MyEducationBook;
import com.lanrelor.rubik.manual.task.ManualListTask;
import com.lanrelor.rubik.manual.task.MyEducationListTask;

import java.util.ArrayList;

import com.github.frankiesardo.icepick.bundle.Bundles;
import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

public class EducationMainActivity extends BaseLoadingActivity<ArrayList<ManualItemModel>> {
    private EducationGridViewAdapter base_adapter, my_adapter;
    private ArrayList<ManualItemModel> manualList;
    private GridView base_gridView, main_gridView;
    public static boolean is_my_manual_visiable = false;
    private TextView msg_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_education_main);
        init(savedInstanceState);
        initView();
        new HeaderView(this).setTitle(R.string.layout_h_temp5).setHome();
        initUI();
    }

    private void initView() {
        base_gridView = ButterKnife.findById(this, R.id.base_gridView);
        main_gridView = ButterKnife.findById(this, R.id.main_gridView);
        msg_tip = ButterKnife.findById(this, R.id.msg_tip);
    }

    private void initUI() {
        new ManualListTask(this, this).request();
        if (!AppContext.isLogin) {
            // When logged out, main_gridView never gets an adapter, so the empty view below shows
            // this prompt.
            msg_tip.setText(R.string.education_main_login);
        } else {
            new MyEducationListTask(this, this).requestIndex();
        }

        // msg_tip is shown whenever main_gridView has no adapter or an empty one.
        main_gridView.setEmptyView(msg_tip);
    }

    private void init(Bundle savedInstanceState) {
        Bundles.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * Java copies the boolean into each adapter when the adapter is built, so setting flag in
     * onResume affects only adapters created after that point, not ones already attached.
     */
    private boolean flag = false;

    /**
     * 加载数据完成后的回调方法 t：业务逻辑数据
     */
    @Override
    public void onLoadFinish(ArrayList<ManualItemModel> t) {
        // Kept so the click listener reads url and title from the same list, by position, that the
        // adapter shows.
        manualList = t;

        // 初始化基础library
        base_adapter = new EducationGridViewAdapter(this, t, base_gridView, flag);

        base_gridView.setAdapter(base_adapter);
        // A transparent selector, so tapping a cell shows no highlight.
        base_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        base_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EducationMainActivity.this,EducationWebDetailActivity.class);
                intent.putExtra("info_url", manualList.get(position).url);
				intent.putExtra("info_title", manualList.get(position).title);
				startActivity(intent);
            }
        });

    }

    /**
     * The patient's notebooks (common ones first) fill main_gridView. A tap opens the book.
     */
    public void onLoadFinish(MyEducationBook t) {
        // A new list is built so the task's lists are not changed; common books come first, so 2
        // common and 3 own books fill positions 0–1 and then 2–4.
        final ArrayList<ManualItemModel> books = new ArrayList<ManualItemModel>(t.base_education);
        books.addAll(t.my_education);
        my_adapter = new EducationGridViewAdapter(this, books, main_gridView, flag);
        main_gridView.setAdapter(my_adapter);
        main_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EducationMainActivity.this, EducationContextActivity.class);
                // Every entry is cast to ListItemEducationBook; an entry of any other
                // ManualItemModel type would throw ClassCastException here.
                intent.putExtra("notebook_id", ((ListItemEducationBook) books.get(position)).id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null checks are needed because onResume also runs before either load has finished;
        // existing adapters are only told to redraw.
        if (my_adapter != null) {
            flag = true;
            my_adapter.notifyDataSetChanged();
        }

        if (base_adapter != null) {
            flag = true;
            base_adapter.notifyDataSetChanged();
        }
    }
}
