/*
 * Hosts the item list of one category. onCreate takes the category id and title from the intent or
 * from saved state, titles the header and places a type 2 FristAidFragment for that id in
 * list_container. While resumed the activity is registered on the bus, so a row click in that
 * fragment reaches onItemOnClick. That method opens FristAidDetailActivity for the clicked item.
 */
package com.lanrelor.rubik.healthpedia.fristaid;

import android.content.Intent;
import android.os.Bundle;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.event.FristAidEvent;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * Items of one first-aid category. An item click opens FristAidDetailActivity.
 */
public class FristAidSecondListActivity extends BaseFragmentActivity {
    long class_id;
    String class_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        if (savedInstanceState == null) {
            class_id = getIntent().getLongExtra("class_id", 0);
            class_name = getIntent().getStringExtra("class_name");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        new HeaderView(this).setTitle(class_name);
        // Also runs on recreation, replacing any restored fragment with a new one built from the
        // restored id.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.list_container, FristAidFragment.newInstance(2, class_id)).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register call in onResume; events posted while this activity is paused
        // are not delivered here.
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onItemOnClick(FristAidEvent event) {
        Intent intent = new Intent(this, FristAidDetailActivity.class);
        intent.putExtra("class_id", event.id);
        intent.putExtra("class_name", event.name);
        startActivity(intent);
    }
}
