/*
 * Screen for looking up department floors, which runs in one of two modes chosen by the "type"
 * intent extra. With type 0 it shows the floor list for the given id at once and uses the keyword
 * as its title. Any other type shows a search box and creates the list only on the first search.
 * Icepick Bundles save and restore the activity's state across recreation, and the mode decides
 * which layout is loaded.
 */
package com.lanrelor.rubik.location;

import android.os.Bundle;

import com.github.frankiesardo.icepick.bundle.Bundles;

import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

//查询科室楼层
public class FloorListActivity extends BaseFragmentActivity implements CustomSearchView.OnSearchListener {
    /**
     * 0 selects the direct list mode; any other value selects search mode.
     */
    int type;
    String keywrod;
    int id_2;
    private ListFloorFacultyFragment fragment;
    private CustomSearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        if (type == 0) {
            new HeaderView(this).setTitle(keywrod);
        } else {
            new HeaderView(this).setTitle(R.string.hospital_search_title);
        }
    }

    /**
     * Must run before the header is set, because it calls setContentView and fills type and
     * keywrod, which onCreate reads next.
     */
    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // Intent extras are read only on first creation; after recreation the values come from
            // the saved bundle.
            type = getIntent().getIntExtra("type", 0);
            id_2 = getIntent().getIntExtra("id", 0);
            keywrod = getIntent().getStringExtra("keywrod");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        if (type == 0) {
            setContentView(R.layout.layout_list_fragment);
            initUI();
        } else {
            setContentView(R.layout.layout_search_list_fragment);
            // Search mode creates no fragment here, so fragment stays null until search runs.
            searchView = new CustomSearchView(this);
            searchView.setGoneButton(false).setText(keywrod).
                    setHint(R.string.hospital_search_tip).setOnSearchListener(this);
        }
    }

    private void initUI() {
        fragment = ListFloorFacultyFragment.newInstance(id_2);
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void search(String text) {
        // The first search creates the fragment for the typed text and places it in the list
        // container.
        if (fragment == null) {
            keywrod = text;
            fragment = ListFloorFacultyFragment.newInstance(text);
            getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment).commit();
        } else if (fragment != null && !keywrod.equals(text)) {
            keywrod = text;
            fragment.request(text);
        }
    }

    @Override
    public boolean verify(String text) {
        // Every input is accepted, including an empty string.
        return true;
    }
}
