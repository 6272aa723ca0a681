/*
 * Shows article categories as swipeable tabs: the titles and type ids come from two parallel array
 * resources, the adapter builds one page per category, and the tab strip is bound to the pager
 * only after the pager has its adapter.
 */
package com.lanrelor.rubik.article;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lanrelor.rubik.article.adapter.ArticleCategroyAdapter;
import com.pelvofen.widget.PagerSlidingTabStrip;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class ArticleTabCategroryActivity extends BaseFragmentActivity {
    PagerSlidingTabStrip tabs;
    ViewPager pager;
    private ArticleCategroyAdapter adapter;
    private String[] titles;
    private int[] ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pager_tabs);
        new HeaderView(this).setHome().setTitle(R.string.acticle_category_title);
        init();
    }

    private void init() {
        pager = ButterKnife.findById(this, R.id.pager);
        tabs = ButterKnife.findById(this, R.id.tabs);
        titles = getResources().getStringArray(R.array.article_category_text);
        // The two arrays are matched by index, so each title must sit at the same position as its
        // category type.
        ids = getResources().getIntArray(R.array.article_category_type);
        adapter = new ArticleCategroyAdapter(getSupportFragmentManager(), titles, ids);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
    }
}
