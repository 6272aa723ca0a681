/*
 * Runs the app's home screen: after injecting views it sets up an auto-looping banner pager, asks
 * the server for the banner list, and builds one indicator dot per entry when the reply arrives.
 * On each resume it restarts the pager and swaps the login icon to match AppContext.isLogin; on
 * pause it pauses the pager. Tile clicks open other screens, a back press must be repeated within
 * three seconds to finish, and a new intent carrying exit=true finishes the activity.
 */
package zj.health.patient.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.AppContext;
import com.lanrelor.rubik.HomePageConfig;
import com.lanrelor.rubik.adapter.HomePagerAdapter;
import com.lanrelor.rubik.article.ArticleTabCategroryActivity;
import com.lanrelor.rubik.doctor.DepartmentListActivity;
import com.lanrelor.rubik.healthpedia.HealthCategoryActivity;
import com.lanrelor.rubik.location.HospitalDetailActivity;
import com.lanrelor.rubik.location.HospitalWebDetailActivity;
import com.lanrelor.rubik.manual.EducationMainActivity;
import com.lanrelor.rubik.more.MoreMainActivity;
import com.lanrelor.rubik.online.activity.OnlineFacultyListActivity;
import com.lanrelor.rubik.registration.RegisterNoteActivity;
import com.lanrelor.rubik.report.zjsrm.ReportSearchActivity;
import com.lanrelor.rubik.symptom.SymptomCheckActivity;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.UserCenterActivity;
import com.lanrelor.zjry.R;
import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.widget.loop.viewpager.AutoLoopViewPager;

import org.json.JSONArray;
import org.json.JSONObject;

import butterknife.ButterKnife;
import zj.health.patient.utils.Toaster;

public class HomeActivity extends Activity {

    /**
     * Package-private, not private, because HomeActivity$$ViewInjector assigns these fields
     * directly from outside the class.
     */
    @InjectView(R.id.dots) TableRow dotRow;
    @InjectView(R.id.pager) AutoLoopViewPager pager;

    @InjectView(R.id.home_login) ImageButton loginButton;

    @InjectView(R.id.home_header_text)
    TextView note;

    private HomePagerAdapter adapter;
    /**
     * Filled in place by HomePageConfig.init and handed to the adapter, so both read the same
     * SparseArray.
     */
    private SparseArray<HomePagerAdapter.HomePagerItem> headers = new SparseArray<>();

    /**
     * Time of the last back press that showed the exit tip, in milliseconds; starting at 0 makes
     * the first press always show the tip.
     */
    private long currentTime;
    private long delayedTime = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home);
        // Must come before init, which dereferences pager and note; before injection they are
        // null.
        ButterKnife.inject(this);
        init();
        UpdateUitl.update(this, false);
    }

    private void init() {
        // The pager gets the caption view and both dot drawables before any data arrives; the dots
        // themselves are added later by initDots.
        pager.setNoteText(note);
        pager.setFocused(R.drawable.bg_dot_focused);
        pager.setNormal(R.drawable.bg_dot_normal);
        fetchHomePageImages();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The boolean returned by exit is not used here; without the extra set to true, nothing
        // happens.
        exit(intent);
    }

    private boolean exit(Intent intent){
        boolean result = false;
        if(intent != null){

            boolean exit = intent.getBooleanExtra("exit", false);

            if(exit){
                finish();
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        pager.onResume();
        // Refreshed on every resume so that returning from the login or user centre screens shows
        // the current state.
        initLogin();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pager.onPause();
    }

    private void initLogin(){
        if(AppContext.isLogin){
            loginButton.setImageResource(R.drawable.btn_user_logined_selector);
        }else {
            loginButton.setImageResource(R.drawable.btn_user_unlogin_selector);
        }
    }

    @OnClick(R.id.home_item_1)
    public void register() {
        startActivity(new Intent(this, RegisterNoteActivity.class));
    }

    @OnClick(R.id.home_item_2)
    public void report() {
        startActivity(new Intent(this, ReportSearchActivity.class));
    }

    @OnClick(R.id.home_item_3)
    public void selftest(View v) {
        startActivity(new Intent(this, SymptomCheckActivity.class));
    }

    @OnClick(R.id.home_item_4)
    public void education(){
        startActivity(new Intent(this, EducationMainActivity.class));
    }

    @OnClick(R.id.home_item_5)
    public void depart(){
        startActivity(new Intent(this, DepartmentListActivity.class));
    }

    @OnClick(R.id.home_item_6)
    public void navigation(){
        // Demo builds open the native hospital detail screen, all other builds the web version.
        if (AppConfig.DEMO) {
            startActivity(new Intent(this, HospitalDetailActivity.class));
        } else {
            startActivity(new Intent(this, HospitalWebDetailActivity.class));
        }
    }

    @OnClick(R.id.home_item_7)
    public void article(){
        startActivity(new Intent(this, ArticleTabCategroryActivity.class));
    }

    @OnClick(R.id.home_item_8)
    public void healthPedia(){
        startActivity(new Intent(this, HealthCategoryActivity.class));
    }

    @OnClick(R.id.home_item_10)
    public void expertOnline(){
        startActivity(new Intent(this, OnlineFacultyListActivity.class));
    }

    @OnClick(R.id.home_item_11)
    public void pair(){
        Toast.makeText(this, R.string.function_tip, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.home_login)
    public void login(){
        // In demo builds the button only shows the function_tip toast; otherwise the login flag
        // picks between the login screen and the user centre.
        if(AppConfig.DEMO) {
            Toast.makeText(this, R.string.function_tip, Toast.LENGTH_SHORT).show();
        }else {
            if (!AppContext.isLogin) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                startActivity(new Intent(this, UserCenterActivity.class));
            }
        }
    }

    @OnClick(R.id.home_more)
    public void more(){
        startActivity(new Intent(this, MoreMainActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: with currentTime 0, a press at 10000 ms shows the tip and stores 10000. A
            // second press at 11500 ms differs by 1500 and finishes. A press at 14000 ms would
            // instead differ by 4000 and show the tip again.
            if (System.currentTimeMillis() - currentTime >= 3000) {
                currentTime = System.currentTimeMillis();
                Toaster.show(this, R.string.exit_tip);
                return true;
            } else {
                finish();
            }

        }
        // Other keys, and the finishing back press, return false without calling super.
        return false;
    }

    private void fetchHomePageImages() {

        // Only result and parse do any work; the other callback methods are empty or return 0.
        AppHttpRequest<JSONObject> request = new AppHttpRequest<JSONObject>(this, new RequestCallback<JSONObject>() {

            @Override
            public void beforeRequest() {

            }

            @Override
            public void finishRequest(Message request) {

            }

            @Override
            public int getSuccess() {
                return 0;
            }

            @Override
            public int getError() {
                return 0;
            }

            @Override
            public int getError(int httpStatus) {
                return 0;
            }

            @Override
            public void result(JSONObject result) {

                // optJSONArray gives null when list is absent or not an array; that null is still
                // passed to store, while dots are built only for a real array.
                JSONArray array = result.optJSONArray("list");
                HomePageConfig.store(getApplicationContext(), array);
                HomePageConfig.init(HomeActivity.this, headers);
                // A fresh adapter over headers replaces any earlier one on each reply.
                adapter = new HomePagerAdapter(HomeActivity.this, headers);
                pager.setAdapter(adapter);
                if (array != null) {
                    initDots(array.length());
                }
                adapter.notifyDataSetChanged();
                pager.setChange(true);
            }

            @Override
            public JSONObject parse(JSONObject jsonData) throws AppPaserException {
                return jsonData;
            }
        });
        request.setApiName("LB001");
        request.add("client_type", 0);
        request.request();
    }


    private void initDots(int count) {
        // A count of 0 leaves any existing dots in place instead of clearing the row.
        if (count > 0) {

            dotRow.removeAllViews();

            for (int i = 0; i < count; i++) {
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                // Only the first dot starts with the focused drawable.
                if (i == 0) {
                    image.setImageResource(R.drawable.bg_dot_focused);
                } else {
                    image.setImageResource(R.drawable.bg_dot_normal);
                }
                // Sizes are raw pixels: each dot takes 15 px plus a 7 px left margin, so 3 dots
                // span 3 × 22 = 66 px.
                TableRow.LayoutParams lay = new TableRow.LayoutParams(15, 15);
                lay.leftMargin = 7;
                lay.gravity = Gravity.CENTER_VERTICAL;
                dotRow.addView(image, lay);

                // Each dot is also registered with the pager, which was given the focused and
                // normal drawables in init.
                pager.addDots(image);
            }
        }

    }


}
