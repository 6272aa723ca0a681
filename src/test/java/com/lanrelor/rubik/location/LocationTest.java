/*
 * Robolectric tests for the hospital page, its floor view and floor lists, the map of places
 * around the hospital, and a single place's map. setUp starts the test server, seeds BaiduMapInit
 * with a fixed position, city and name, and sets the floor-search flag. The hospital page's model
 * values therefore come from that seed. open() builds an activity through setup() and awaits its
 * requests. rows() and markers() flatten a list, or the map's first child group, into a "|"-joined
 * string of texts, so one assert checks both content and order. started() asserts which activity
 * was launched last and returns its intent.
 */
package com.lanrelor.rubik.location;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.location.model.HospitalLocationModel;
import com.lanrelor.rubik.location.utils.BaiduMapInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.Hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hospital's page, its floor view and floor lists, the places around it and a place's map. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        // The latitude, longitude and name given here reappear in the model the hospital page
        // passes on; the first test reads back longitude 120.1636 and the name.
        BaiduMapInit.init(null, "30.2923", "120.1636", "杭州", "浙江省人民医院");
        HospitalWebDetailActivity.isFloorSearchEnable = true;
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(c, intent).setup().get();
        Hospital.await();
        return activity;
    }

    private static ListView list(Activity a) {
        ListView l = (ListView) a.findViewById(android.R.id.list);
        shadowOf(l).populateItems();
        return l;
    }

    /** The texts of the list's rows, in order. */
    private static String rows(Activity a) {
        ListView l = list(a);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < l.getChildCount(); i++) {
            // Only TextView children are read and every text gets a trailing '|'. An empty list
            // gives "" and two rows A and B give "A|B|".
            if (l.getChildAt(i) instanceof TextView) b.append(((TextView) l.getChildAt(i)).getText()).append('|');
        }
        return b.toString();
    }

    /** The titles of the markers the map shows, in order. */
    private static String markers(Activity a) {
        // The markers are the TextView children of the map view's first child group, so their
        // count and order decide the string.
        ViewGroup rows = (ViewGroup) ((ViewGroup) a.findViewById(R.id.mapview)).getChildAt(0);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) b.append(((TextView) rows.getChildAt(i)).getText()).append('|');
        return b.toString();
    }

    private static Intent started(Activity a, Class<?> c) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // A null intent, when nothing was started, fails on getComponent before the class name is
        // compared.
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void hospitalPageLoadsItsUrlAndOpensTheMapsAndTheFloorView() throws Exception {
        HospitalWebDetailActivity a = open(HospitalWebDetailActivity.class, new Intent());
        assertEquals(AppConfig.HOSPITAL_URL, shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        a.findViewById(R.id.hospital_detail_navigation_perihery).performClick();
        // The nearby page receives a parcelable "model" built from the BaiduMapInit seed:
        // longitude 120.1636 within 1e-9, and the seeded name.
        HospitalLocationModel model = started(a, HospitalperiheryActivity.class).getParcelableExtra("model");
        assertEquals(120.1636, model.longitude, 1e-9);
        assertEquals("浙江省人民医院", model.name);
        a.findViewById(R.id.hospital_detail_navigation).performClick();
        assertNotNull(started(a, HospitalLocationActivity.class).getParcelableExtra("model"));
        a.findViewById(R.id.hospital_detail_floor_navigation).performClick();
        started(a, HospitalViewActivity.class);
    }

    @Test
    public void floorViewListsABuildingsFloorsAndSearchesDepartments() throws Exception {
        HospitalViewActivity v = open(HospitalViewActivity.class, new Intent());
        ListView builds = (ListView) v.findViewById(R.id.hospital_view_builds);
        shadowOf(builds).populateItems();
        // Building position 2 opens its floor list, whose rows interleave floor headers such as 1F
        // and 2F with the departments on each floor.
        shadowOf(builds).performItemClick(2);
        Intent floors = started(v, FloorListActivity.class);
        FloorListActivity f = open(FloorListActivity.class, floors);
        assertEquals("医技楼", ((TextView) f.findViewById(R.id.header_title)).getText().toString());
        assertEquals("1F|放射科|超声科|2F|检验科|心电图室|", rows(f));

        // The search entry reuses FloorListActivity. Searching 心血管 returns matches grouped under
        // their building name, with the floor and the department joined by three spaces.
        v.findViewById(R.id.hospital_view_search).performClick();
        FloorListActivity s = open(FloorListActivity.class, started(v, FloorListActivity.class));
        ((EditText) s.findViewById(R.id.search_edit)).setText("心血管");
        s.findViewById(R.id.search_button).performClick();
        Hospital.await();
        assertEquals("门诊楼|2F   心血管内科|住院楼|5F   心血管内科病区|", rows(s));
        // A header row and a department row are drawn from their own layouts.
        assertNotNull(list(s).getChildAt(0).findViewById(R.id.sticky_header));
        assertNotNull(list(s).getChildAt(1).findViewById(R.id.key));
    }

    @Test
    public void eachKindShowsItsPlacesOnTheMapAndInTheList() throws Exception {
        HospitalLocationModel hospital = new HospitalLocationModel();
        hospital.latitude = 30.2923;
        hospital.longitude = 120.1636;
        hospital.name = "浙江省人民医院";
        HospitalperiheryActivity a = open(HospitalperiheryActivity.class, new Intent().putExtra("model", hospital));
        // The first marker has empty text and stays first after places load. That is why every
        // expected marker string starts with "|".
        assertEquals("|", markers(a));

        a.findViewById(R.id.hospital_perihery_medicine_store).performClick();
        // A second kind while the first is loading is refused.
        a.findViewById(R.id.hospital_perihery_bank).performClick();
        // The refused second kind is answered with the loading text as a toast, and the markers
        // that follow are still the medicine stores.
        assertEquals(a.getString(R.string.dialog_loading_text), ShadowToast.getTextOfLatestToast());
        Hospital.await();
        assertEquals("|上塘大药房|仁心药店|", markers(a));

        // Choosing another kind after the first has finished replaces the place markers instead of
        // adding to them.
        a.findViewById(R.id.hospital_perihery_station).performClick();
        Hospital.await();
        assertEquals("|省人民医院公交站|朝晖地铁站|", markers(a));
        // header_right_small switches to a list of the same places, whose row 0 is the first place
        // shown on the map.
        a.findViewById(R.id.header_right_small).performClick();
        ListView l = list(a);
        assertEquals("省人民医院公交站", ((TextView) l.getChildAt(0).findViewById(R.id.perihery_name)).getText().toString());

        shadowOf(l).performItemClick(1);
        HospitalLocationModel place = started(a, HospitalLocationActivity.class).getParcelableExtra("model");
        // Row 1's place reaches HospitalLocationActivity with latitude 30.2862, within 1e-9.
        assertEquals(30.2862, place.latitude, 1e-9);
        HospitalLocationActivity map = open(HospitalLocationActivity.class, new Intent().putExtra("model", place));
        // A single place's map shows just the one marker with empty text.
        assertEquals("|", markers(map));
    }

    @Test
    public void nativeHospitalPageShowsTheHospital() throws Exception {
        HospitalDetailActivity d = open(HospitalDetailActivity.class, new Intent());
        assertEquals("浙江省人民医院", ((TextView) d.findViewById(R.id.hospital_detail_name)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.hospital_detail_introduction)).getText().length() > 0);
    }

    @Test
    public void aRecreatedFloorListAsksAgainForTheSameBuilding() throws Exception {
        // The type, id and keywrod extras select the building. After recreate, the title and the
        // rows must still belong to that building.
        ActivityController<FloorListActivity> c = Robolectric.buildActivity(FloorListActivity.class,
                new Intent().putExtra("type", 0).putExtra("id", 2).putExtra("keywrod", "住院楼")).setup();
        Hospital.await();
        // recreate() destroys the activity and rebuilds it with the same intent, and the second
        // await covers the reload. The rows must be 住院楼's floors, not those of the building used
        // in the floor-view test.
        c.recreate();
        Hospital.await();
        assertEquals("住院楼", ((TextView) c.get().findViewById(R.id.header_title)).getText().toString());
        assertEquals("1F|住院处|5F|心血管内科病区|6F|儿科病区|", rows(c.get()));
    }
}
