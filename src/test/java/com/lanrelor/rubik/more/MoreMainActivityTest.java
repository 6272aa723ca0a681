/*
 * Robolectric tests for the "more" screen: the disclaimer link, the update check against the
 * server's version, and a web page that keeps its address across recreate. setUp starts the test
 * server and creates a fresh MoreMainActivity for each test.
 */
package com.lanrelor.rubik.more;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.zjry.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Hospital;
import zj.health.patient.activitys.WebClientActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreMainActivityTest {

    private MoreMainActivity activity;

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        activity = Robolectric.setupActivity(MoreMainActivity.class);
    }

    @Test
    public void disclaimerOpensTheServersPage() {
        activity.findViewById(R.id.more_disclaimer).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebClientActivity.class.getName(), next.getComponent().getClassName());

        // WebClientActivity is built from the intent MoreMainActivity started, so the url it loads
        // comes from that intent.
        WebClientActivity web = Robolectric.buildActivity(WebClientActivity.class, next).setup().get();
        WebView view = (WebView) web.findViewById(com.lanrelor.resource.R.id.webview);
        assertEquals(AppConfig.DISCLAIMER_URL, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void updateCheckOffersANewerVersion() throws Exception {
        // With the package's installed versionCode, the server's release is offered in a showing
        // dialog whose title carries version 1.1.
        activity.findViewById(R.id.more_update).performClick();
        Hospital.await();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.update_title, "1.1"), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void updateCheckSaysUpToDateForTheSameVersion() throws Exception {
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        info.versionCode = 2;
        // Reinstalling the PackageInfo with versionCode 2 makes the app's version equal the
        // server's. No dialog is shown, and only the up-to-date toast appears.
        shadowOf(activity.getPackageManager()).installPackage(info);
        activity.findViewById(R.id.more_update).performClick();
        Hospital.await();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.update_latest), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedPageKeepsItsAddress() {
        // The page is opened with type 1 plus url and name extras. After recreate, the WebView
        // must load the same url again from the intent.
        Intent intent = new Intent(activity, WebClientActivity.class)
                .putExtra("type", 1).putExtra("url", AppConfig.HOSPITAL_URL).putExtra("name", "医院");
        ActivityController<WebClientActivity> web = Robolectric.buildActivity(WebClientActivity.class, intent).setup();
        web.recreate();
        WebView view = (WebView) web.get().findViewById(com.lanrelor.resource.R.id.webview);
        assertEquals(AppConfig.HOSPITAL_URL, shadowOf(view).getLastLoadedUrl());
    }
}
