/*
 * Shows the top level of the first-aid category list, with a header and a search box. It places
 * FristAidFragment in list_container. A FristAidEvent posted on the Otto bus opens
 * FristAidSecondListActivity. Search text is handed to FirstAidSearchActivity as its keyword
 * extra.
 */
package com.lanrelor.rubik.healthpedia.fristaid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.event.FristAidEvent;

import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class FristAidFristListActivity extends BaseFragmentActivity implements CustomSearchView.OnSearchListener {

    private HeaderView headerView;
    private CustomSearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_list_fragment);
        headerView = new HeaderView(this);
        headerView.setTitle(R.string.disease_frist_aid_title);

        searchView = new CustomSearchView(this);
        searchView.setHint(R.string.first_aid_search_tip).setOnSearchListener(this);

        // This runs on every creation, including recreation. It is not added to the back stack, so
        // Back leaves the activity instead of leaving an empty container.
        replace(FristAidFragment.newInstance(1, 0L), false);
    }

    /**
     * Replaces the container's content; when isBack is true, the transaction goes on the back
     * stack so that Back undoes it.
     */
    private void replace(Fragment f, boolean isBack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.list_container, f);
        if (isBack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bus is registered only while resumed, so category taps are delivered only when this
        // screen is in front.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onItemOnClick(FristAidEvent event) {
        // The selected category's id and name are passed on as class_id and class_name for the
        // second-level list.
        Intent intent = new Intent(this, FristAidSecondListActivity.class);
        intent.putExtra("class_id", event.id);
        intent.putExtra("class_name", event.name);
        startActivity(intent);
    }

    @Override
    public void search(String text) {
        // Search runs in a separate activity that receives the text as its keyword extra; because
        // verify accepts everything, any text gets here.
        Intent intent = new Intent(this, FirstAidSearchActivity.class);
        intent.putExtra("keyword", text);
        startActivity(intent);
    }

    @Override
    public boolean verify(String text) {
        return true;
    }
}
