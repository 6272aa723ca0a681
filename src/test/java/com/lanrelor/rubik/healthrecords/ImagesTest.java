/*
 * Opens the group viewer at a given position, and the single viewer, checking the page count and
 * the "n/count" title in the header.
 */
package com.lanrelor.rubik.healthrecords;

import android.content.Intent;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.pelvofen.widget.HackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The picture viewers: one picture, and a group paged with "n/count". */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.header_title)).getText().toString();
    }

    @Test
    public void aGroupPagesWithItsCounterAndOnePictureShowsOneOfOne() {
        String[] urls = {"http://127.0.0.1/img/a.png", "http://127.0.0.1/img/b.png", "http://127.0.0.1/img/c.png"};
        ImagesGroupActivity group = Robolectric.buildActivity(ImagesGroupActivity.class,
                new Intent().putExtra("urls", urls).putExtra("position", 1)).setup().get();
        HackyViewPager pager = (HackyViewPager) group.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title(group));
        pager.setCurrentItem(2);
        // The title follows the pager: moving to index 2 shows "3/3".
        assertEquals("3/3", title(group));

        ImagesActivity one = Robolectric.buildActivity(ImagesActivity.class, new Intent().putExtra("url", urls[0])).setup().get();
        // The single viewer takes one url and titles it "1/1", and its big image view is present.
        assertEquals("1/1", title(one));
        assertNotNull(one.findViewById(R.id.single_big_img));
    }
}
