/*
 * Opens the article screen, waits for its data, and checks the tab count and the first tab's
 * title. It then checks the rows of the first and last tabs. Each tab's list is reached through
 * the fragment that the pager created for it.
 */
package com.lanrelor.rubik.article;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Hospital;
import zj.health.patient.ui.HeaderFooterListAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Health articles: a tab a category, each with its list, the first row big. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    private static ListView list(ArticleTabCategroryActivity a, int tab) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        ArticleListFragment f = (ArticleListFragment) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
        // Lays out the rows so that getChildAt returns them.
        shadowOf(f.getListView()).populateItems();
        return f.getListView();
    }

    private static String text(ListView l, int row, int id) {
        return ((TextView) l.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aTabACategoryEachWithItsArticlesTheFirstRowBig() throws Exception {
        Hospital.start();
        ArticleTabCategroryActivity a = Robolectric.buildActivity(ArticleTabCategroryActivity.class).setup().get();
        Hospital.await();
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("健康知识", pager.getAdapter().getPageTitle(0));

        ListView first = list(a, 0);
        // The count comes from the wrapped adapter, not from the list, whose own adapter is the
        // header/footer wrapper.
        assertEquals(3, ((HeaderFooterListAdapter<?>) first.getAdapter()).getWrappedAdapter().getCount());
        // The first row is the big one, so its title is read from list_item_article_title_1; later
        // rows use list_item_article_title.
        assertEquals("春季养生小知识", text(first, 0, R.id.list_item_article_title_1));
        assertEquals("每天喝多少水合适", text(first, 1, R.id.list_item_article_title));
        assertEquals(View.VISIBLE, first.getChildAt(1).findViewById(R.id.list_item_article_content).getVisibility());

        pager.setCurrentItem(3);
        // The last tab's list is looked up only after switching to it and waiting again.
        Hospital.await();
        ListView news = list(a, 3);
        assertEquals(2, ((HeaderFooterListAdapter<?>) news.getAdapter()).getWrappedAdapter().getCount());
        assertEquals("我院开设便民夜间门诊", text(news, 0, R.id.list_item_article_title_1));
    }
}
