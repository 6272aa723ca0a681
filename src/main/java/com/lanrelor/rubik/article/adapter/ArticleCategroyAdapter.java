/*
 * Maps each pager position to a tab title and to a new ArticleListFragment for the category id at
 * the same index.
 */
package com.lanrelor.rubik.article.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrelor.rubik.article.ArticleListFragment;

/**
 * One article list page per category: titles[i] is the tab, ids[i] the category type.
 */
public class ArticleCategroyAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final int[] ids;

    public ArticleCategroyAdapter(FragmentManager fm, String[] titles, int[] ids) {
        super(fm);
        this.titles = titles;
        this.ids = ids;
    }

    @Override
    public Fragment getItem(int position) {
        // ids must be at least as long as titles. With titles {"A","B"} and ids {3,7}, position 1
        // shows tab "B" listing type 7.
        return ArticleListFragment.newInstance(ids[position]);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
