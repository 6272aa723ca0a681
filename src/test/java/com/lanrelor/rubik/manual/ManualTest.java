/*
 * Robolectric tests for the education manual: the main grid of manual pages and their web screens,
 * and, for a logged-in patient, the notebooks read one pager page at a time. setUp leaves the user
 * logged out. login() finds the seed patient in the users table and registers a session for that
 * id. start() runs an activity through setup(), awaits its requests and returns the controller, so
 * tests can recreate, pause or destroy it. The reader keeps the last shown page and the furthest
 * chapter read per book id. Tests check the furthest chapter through
 * ManualUtils.getReadPageNumByBookId after pausing or destroying the reader.
 */
package com.lanrelor.rubik.manual;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cumed.rubik.manual.zhejiangshengrenmin.R;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.manual.util.ManualUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.Store;
import testsupport.Hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manual grid and its web pages; the patient's notebooks, read page by page. */
@RunWith(RobolectricTestRunner.class)
public class ManualTest {

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        AppContext.isLogin = false;
    }

    /** Logs the seed patient (13800138000, who has notebook 12 besides the common 11) in. */
    private static void login() {
        // The session key is "S" followed by the user id and maps to that id in Store.sessions;
        // user id 7, for instance, gives key S7.
        String id = Store.find("users", "login_name", "13800138000").optString("id");
        Store.sessions.put("S" + id, id);
        AppContext.session = "S" + id;
        AppContext.isLogin = true;
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> c, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        Hospital.await();
        return controller;
    }

    private static Intent tap(Activity a, int grid, int position) {
        AdapterView<?> view = (AdapterView<?>) a.findViewById(grid);
        // Calling AdapterView.performItemClick with a null view and an id equal to the position
        // fires the item listener directly, without laying out any rows.
        view.performItemClick(null, position, position);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Intent book(long id) {
        return new Intent().putExtra("notebook_id", id);
    }

    private static ViewPager pager(Activity a) {
        return (ViewPager) a.findViewById(R.id.pager);
    }

    /** The shown pager page's view (each page view has its position as id). */
    private static View page(Activity a) {
        // Relies on each page view having its position as id. If no view carries that id, this
        // returns null.
        return pager(a).findViewById(pager(a).getCurrentItem());
    }

    @Test
    public void gridOpensAManualsPageAndBackWalksItsLinksFirst() throws Exception {
        EducationMainActivity main = start(EducationMainActivity.class, new Intent()).get();
        // Logged out, the base grid holds 4 manuals and the tip shows the login text.
        assertEquals(4, ((AdapterView<?>) main.findViewById(R.id.base_gridView)).getAdapter().getCount());
        assertEquals(main.getString(R.string.education_main_login), text(main.getWindow().getDecorView(), R.id.msg_tip));
        // Position 1 is the diabetes diet guide, and its intent carries both info_title and
        // info_url.
        Intent intent = tap(main, R.id.base_gridView, 1);
        assertEquals("糖尿病饮食指导", intent.getStringExtra("info_title"));

        EducationWebDetailActivity page = start(EducationWebDetailActivity.class, intent).get();
        WebView web = (WebView) page.findViewById(R.id.edu_web);
        String url = intent.getStringExtra("info_url");
        assertTrue(url, url.endsWith("/page/manual_diabetes.html"));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("糖尿病饮食指导", text(page.getWindow().getDecorView(), R.id.header_title));

        // A link followed inside the page is loaded in the same WebView, so the last loaded url
        // becomes the anchored url.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "#part2");
        assertEquals(url + "#part2", shadowOf(web).getLastLoadedUrl());
        // The first back press goes back once in the WebView and keeps the screen open; the next
        // press finishes it.
        shadowOf(web).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void educationHomeLoadsThePageItIsGivenUnderItsTitleAlsoWhenRecreated() throws Exception {
        String url = AppConfig.SERVER + "/page/manual_diabetes.html";
        ActivityController<EducationWebHomeActivity> c = start(EducationWebHomeActivity.class, new Intent().putExtra("url", url));
        // After recreate, the page must still load the url from the intent and keep the fixed
        // layout_h_temp5 title.
        c.recreate();
        EducationWebHomeActivity home = c.get();
        assertEquals(url, shadowOf((WebView) home.findViewById(R.id.edu_web)).getLastLoadedUrl());
        assertEquals(home.getString(R.string.layout_h_temp5), text(home.getWindow().getDecorView(), R.id.header_title));
    }

    @Test
    public void loggedInTheNotebooksShowAndOneOpensAtItsMenu() throws Exception {
        login();
        EducationMainActivity main = start(EducationMainActivity.class, new Intent()).get();
        AdapterView<?> mine = (AdapterView<?>) main.findViewById(R.id.main_gridView);
        // The logged-in patient sees two notebooks, 11 and 12, and the login tip is gone; position
        // 1 is notebook 12.
        assertEquals(2, mine.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.msg_tip).getVisibility());
        Intent intent = tap(main, R.id.main_gridView, 1);
        assertEquals(EducationContextActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(12L, intent.getLongExtra("notebook_id", 0));

        EducationContextActivity reader = start(EducationContextActivity.class, intent).get();
        assertEquals("术后康复指导", text(reader.getWindow().getDecorView(), R.id.header_title));
        // Pager page 0 is the menu of four chapters. Menu row 2 jumps to pager page 3, because
        // chapters start at page 1.
        ListView menu = (ListView) page(reader).findViewById(R.id.list);
        shadowOf(menu).populateItems();
        assertEquals(4, menu.getAdapter().getCount());
        shadowOf(menu).performItemClick(2);
        assertEquals(3, pager(reader).getCurrentItem());
        // page_num shows the chapter, the total and "节", then the chapter title: here chapter 3 of
        // 4.
        assertEquals("3/4节    活动与休息", text(page(reader), R.id.page_num));
        // header_right_small returns to the menu at page 0.
        reader.findViewById(R.id.header_right_small).performClick();
        assertEquals(0, pager(reader).getCurrentItem());
    }

    @Test
    public void aBookReopensAtItsOwnLastPage() throws Exception {
        login();
        ActivityController<EducationContextActivity> c = start(EducationContextActivity.class, book(12));
        // Visiting page 4 and then page 2 makes 2 the last page and 4 the furthest chapter. The
        // book is then closed through pause, stop and destroy before the other book is opened.
        pager(c.get()).setCurrentItem(4);
        pager(c.get()).setCurrentItem(2);
        c.pause().stop().destroy();
        ActivityController<EducationContextActivity> other = start(EducationContextActivity.class, book(11));
        // Book 11 opens at page 0 although book 12 was left at 2, so the last page is kept per
        // book id.
        assertEquals(0, pager(other.get()).getCurrentItem());
        pager(other.get()).setCurrentItem(1);
        other.pause().stop().destroy();

        EducationContextActivity again = start(EducationContextActivity.class, book(12)).get();
        assertEquals(2, pager(again).getCurrentItem());
        assertEquals("2/4节    饮食建议", text(page(again), R.id.page_num));
        // The furthest chapter read is kept apart from the last page: 4 for this book, 1 for the other.
        assertEquals(4, ManualUtils.getReadPageNumByBookId(again, "12"));
        assertEquals(1, ManualUtils.getReadPageNumByBookId(again, "11"));
    }

    @Test
    public void aNotebookHasAPageAChapterPlusTheMenuAndTheFeedbackPageWhenItHasOne() throws Exception {
        login();
        EducationContextActivity without = start(EducationContextActivity.class, book(11)).get();
        // Book 11 has 3 chapters and no feedback page: 1 menu page plus 3 gives 4 pages. Book 12
        // has 4 chapters and a feedback page: 1 + 4 + 1 = 6.
        assertEquals(4, pager(without).getAdapter().getCount());
        pager(without).setCurrentItem(3);
        assertEquals("3/3节    出院手续", text(page(without), R.id.page_num));

        ActivityController<EducationContextActivity> with = start(EducationContextActivity.class, book(12));
        assertEquals(6, pager(with.get()).getAdapter().getCount());
        pager(with.get()).setCurrentItem(5);
        // Page 5, the last of book 12, is the feedback WebView.
        String feedback = shadowOf((WebView) page(with.get()).findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(feedback, feedback.endsWith("/page/feedback.html"));
        // The feedback page is no chapter read.
        with.pause();
        // Only pause is run here, and the read count is checked on the same, still-live activity.
        assertEquals(0, ManualUtils.getReadPageNumByBookId(with.get(), "12"));
    }

    @Test
    public void aRecreatedNotebookAsksForTheSameBook() throws Exception {
        login();
        ActivityController<EducationContextActivity> c = start(EducationContextActivity.class, book(11));
        // The rebuilt activity gets the same notebook_id, so it shows book 11's title and its 4
        // pages again.
        c.recreate();
        Hospital.await();
        assertEquals("住院须知", text(c.get().getWindow().getDecorView(), R.id.header_title));
        assertEquals(4, pager(c.get()).getAdapter().getCount());
    }
}
