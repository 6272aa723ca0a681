/*
 * Walks the first aid screens from the health hub: the category list, a category's items, an
 * item's text, and the item search, including a search screen that is recreated. Each step checks
 * the activity that a tap starts and the class_id or class_name it passes. The search tests also
 * check that a new word replaces the rows.
 */
package com.lanrelor.rubik.healthpedia.fristaid;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrelor.rubik.healthpedia.HealthCategoryActivity;
import com.lanrelor.rubik.healthpedia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.Hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.open;
import static testsupport.Screens.rows;
import static testsupport.Screens.search;
import static testsupport.Screens.tap;

/** The hub's first aid: categories, a category's items, an item's text, and the search. */
@RunWith(RobolectricTestRunner.class)
public class FirstAidTest {

    @Before
    public void setUp() throws Exception {
        Hospital.start();
    }

    @Test
    public void hubOpensFirstAidThenACategoryThenAnItemsText() throws Exception {
        HealthCategoryActivity hub = open(HealthCategoryActivity.class, new Intent());
        // Clicking the hub button starts an activity; the test reads that started intent and opens
        // the screen itself.
        hub.findViewById(R.id.health_category_frist_aid).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(FristAidFristListActivity.class.getName(), intent.getComponent().getClassName());

        FristAidFristListActivity categories = open(FristAidFristListActivity.class, intent);
        assertEquals(3, rows(categories));
        Intent items = tap(categories, 1);
        assertEquals(FristAidSecondListActivity.class.getName(), items.getComponent().getClassName());
        // The second category has id 2, and the item list receives it together with the category's
        // name.
        assertEquals(2L, items.getLongExtra("class_id", 0));
        assertEquals("常见急症", items.getStringExtra("class_name"));

        FristAidSecondListActivity second = open(FristAidSecondListActivity.class, items);
        assertEquals(3, rows(second));
        Intent detail = tap(second, 1);
        assertEquals(FristAidDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("心脏骤停", detail.getStringExtra("class_name"));

        FristAidDetailActivity d = open(FristAidDetailActivity.class, detail);
        String text = ((TextView) d.findViewById(R.id.frist_aid_detail_content)).getText().toString();
        // The message passed to assertTrue is the whole text, so a failure shows what the detail
        // did show.
        assertTrue(text, text.contains("胸外按压"));
    }

    @Test
    public void searchFindsItemsAndANewWordSearchesAgain() throws Exception {
        FristAidFristListActivity categories = open(FristAidFristListActivity.class, new Intent());
        search(categories, "出血");
        Intent intent = shadowOf(categories).getNextStartedActivity();
        assertEquals("出血", intent.getStringExtra("keyword"));

        FirstAidSearchActivity s = open(FirstAidSearchActivity.class, intent);
        assertEquals(1, rows(s));
        Intent detail = tap(s, 0);
        assertEquals(FristAidDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A search row leads to the same detail screen, with the item's id 101 as class_id.
        assertEquals(101L, detail.getLongExtra("class_id", 0));

        search(s, "120");
        // A second word on the same screen replaces the rows: two matches here, then none.
        assertEquals(2, rows(s));
        search(s, "没有这个词");
        assertEquals(0, rows(s));
    }

    @Test
    public void aRecreatedSearchKeepsItsWordAndSearchesAnother() throws Exception {
        ActivityController<FirstAidSearchActivity> c = Robolectric.buildActivity(FirstAidSearchActivity.class,
                new Intent().putExtra("keyword", "烫伤")).setup();
        Hospital.await();
        c.recreate();
        Hospital.await();
        FirstAidSearchActivity s = c.get();
        // After recreate, the search box still holds the keyword from the intent, and the list
        // still holds its single match, id 102.
        assertEquals("烫伤", ((EditText) s.findViewById(R.id.search_edit)).getText().toString());
        assertEquals(1, rows(s));
        assertEquals(102L, tap(s, 0).getLongExtra("class_id", 0));
        search(s, "骨折");
        // Searching from the recreated screen replaces the match with the one of id 103.
        assertEquals(103L, tap(s, 0).getLongExtra("class_id", 0));
    }
}
