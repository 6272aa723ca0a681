/*
 * Hosts a first-aid search screen with a header, a search box prefilled with the keyword, and a
 * FirstAidSearchFragment that lists the results. On first creation the keyword comes from the
 * launching intent; after recreation it comes from icepick-saved state. A new search updates the
 * keyword in the activity, the fragment and the fragment's loader, then forces a refresh. While
 * resumed, the activity is registered on the Otto bus, so a FristAidEvent from the list opens the
 * detail screen.
 */
package com.lanrelor.rubik.healthpedia.fristaid;

import android.content.Intent;
import android.os.Bundle;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.event.FristAidEvent;
import com.lanrelor.rubik.healthpedia.fristaid.task.FirstAidSearchTask;

import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class FirstAidSearchActivity extends BaseFragmentActivity implements CustomSearchView.OnSearchListener {

    String keyword;

    private FirstAidSearchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_list_fragment);
        if (savedInstanceState == null) {
            keyword = getIntent().getStringExtra("keyword");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        new HeaderView(this).setTitle(R.string.first_aid_search_title);
        new CustomSearchView(this).setText(keyword).setHint(R.string.first_aid_search_tip).setOnSearchListener(this);
        // init runs on every creation, including recreation, so it replaces whatever fragment the
        // manager restored in list_container.
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause limits event delivery to the time
        // the screen is in front.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    private void init() {
        fragment = FirstAidSearchFragment.newInstance(keyword);
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment).commit();
    }

    @Override
    public void search(String text) {
        // Text equal to the current keyword is ignored. keyword must be non-null here, or equals
        // throws NullPointerException, for example when the intent carried no keyword extra.
        if (fragment != null && !keyword.equals(text)) {
            keyword = text;
            fragment.setKeyword(text);
            ((FirstAidSearchTask) fragment.getLoader()).setParams(text);
            // The fragment's keyword and the existing loader's params are both updated before
            // forceRefresh, so the reload uses the new text. The loader must be a
            // FirstAidSearchTask for the cast to succeed.
            fragment.forceRefresh();
        }
    }

    @Override
    public boolean verify(String text) {
        // Every text is accepted, including an empty one.
        return true;
    }

    @Subscribe
    public void onItemOnClick(FristAidEvent event) {
        // The event's id and name reach the detail screen as the class_id and class_name extras.
        Intent intent = new Intent(this, FristAidDetailActivity.class);
        intent.putExtra("class_id", event.id);
        intent.putExtra("class_name", event.name);
        startActivity(intent);
    }
}
