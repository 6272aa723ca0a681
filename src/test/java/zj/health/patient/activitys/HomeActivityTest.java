/*
 * Robolectric tests of the home screen, built against the in-process server. setUp starts the
 * server, forces the logged-out state and keeps the ActivityController, so a test can pause,
 * resume or send a new intent to the same screen. tearDown logs out again because
 * AppContext.isLogin is static and outlives a test. The tests check the banner the server supplies
 * and the page it opens, where three tiles lead, the login button in both states, the double back
 * press, and the exit intent.
 */
package zj.health.patient.activitys;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanrelor.rubik.AppContext;
import com.lanrelor.rubik.doctor.DepartmentListActivity;
import com.lanrelor.rubik.manual.EducationMainActivity;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.UserCenterActivity;
import com.lanrelor.zjry.R;
import com.pelvofen.widget.loop.viewpager.AutoLoopViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.Hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Kept for the lifecycle calls and new intents the tests send after setup.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        // Set before the screen is built, so it starts in the logged-out state.
        AppContext.isLogin = false;
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Waits for the screen's requests, so the banner already holds what the server sent.
        Hospital.await();
    }

    @After
    public void tearDown() {
        AppContext.isLogin = false;
    }

    @Test
    public void bannerComesFromTheServerAndOpensItsPage() {
        AutoLoopViewPager pager = (AutoLoopViewPager) home.findViewById(R.id.pager);
        // Three banner pages from the server, and one dot in the row for each.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((TableRow) home.findViewById(R.id.dots)).getChildCount());
        assertEquals("便民门诊服务", ((TextView) home.findViewById(R.id.home_header_text)).getText().toString());

        pager.getChildAt(0).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebClientActivity.class.getName(), page.getComponent().getClassName());
        // Only required to be non-zero, since 0 is the default read back when the extra is
        // missing.
        assertTrue(page.getIntExtra("type", 0) != 0);
        // Only the path is checked, whatever server address AppConfig holds.
        assertTrue(page.getStringExtra("url").endsWith("/page/hospital.html"));
        assertEquals("便民门诊服务", page.getStringExtra("name"));
    }

    @Test
    public void tilesOpenTheirScreens() {
        home.findViewById(R.id.home_item_5).performClick();
        assertEquals(DepartmentListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.home_item_4).performClick();
        assertEquals(EducationMainActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // This tile starts nothing and shows the function_tip toast instead.
        home.findViewById(R.id.home_item_11).performClick();
        assertEquals(home.getString(R.string.function_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginButtonFollowsTheLoginState() {
        home.findViewById(R.id.home_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        AppContext.isLogin = true;
        // isLogin changes behind the screen's back; a pause and resume must bring the button to
        // its logged-in drawable.
        controller.pause().resume();
        assertEquals(R.drawable.btn_user_logined_selector,
                shadowOf(((android.widget.ImageButton) home.findViewById(R.id.home_login)).getDrawable()).getCreatedFromResId());
        home.findViewById(R.id.home_login).performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() {
        // One ACTION_DOWN event is reused for both presses. Robolectric's clock does not move
        // between them, so the second comes 0 ms after the first, well inside three seconds.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(home.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // The second press within the window must finish the screen, not toast again.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void anExitIntentCloses() {
        // Delivered to the existing screen as onNewIntent, not as a new screen; the extra
        // exit=true must finish it.
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("exit", true));
        assertTrue(home.isFinishing());
    }
}
