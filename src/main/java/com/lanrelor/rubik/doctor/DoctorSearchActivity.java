/*
 * Doctor search screen: the keyword comes from the intent or saved state, a DoctorSearchFragment
 * for it fills the list container, and the search box is prefilled with the same word. New
 * searches reuse that fragment instead of replacing it: they update its keyword and its loader's
 * parameters, then force a reload.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.doctor.task.DoctorSearchListTask;
import com.lanrelor.rubik.doctor_zhejiangshenrenmin.R;

import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class DoctorSearchActivity extends BaseFragmentActivity implements CustomSearchView.OnSearchListener {
    String keywrod;
    private CustomSearchView searchView;
    private static final String KEYWORD = "keyword";
    private DoctorSearchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_list_fragment);
        // init must run before initUI and setText, since both use keywrod.
        init(savedInstanceState);
        initUI();
        new HeaderView(this).setTitle(R.string.doctor_list_title);
        searchView = new CustomSearchView(this);
        searchView.setGoneButton(false).setText(keywrod)
                .setEmpty(R.string.doctor_search_tip).setHint(R.string.doctor_search_tip)
                .setOnSearchListener(this);
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            keywrod = getIntent().getStringExtra(KEYWORD);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void initUI() {
        fragment = DoctorSearchFragment.newInstance(keywrod);
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment).commit();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    // Reloads the result list only when the keyword changed
    @Override
    public void search(String word) {
        // Searching the current word again, such as "eye" after "eye", does nothing; a different
        // word updates keywrod, so the next repeat of it is skipped.
        if (fragment == null || keywrod.equals(word)) return;
        keywrod = word;
        fragment.setKeyword(word);
        DoctorSearchListTask task = (DoctorSearchListTask) fragment.getLoader();
        // The params are set before forceRefresh so the reload queries the new word; the cast
        // requires the fragment's loader to be a DoctorSearchListTask.
        task.setParams(word);
        fragment.forceRefresh();
    }

    @Override
    public boolean verify(String word) {
        return true;
    }
}
