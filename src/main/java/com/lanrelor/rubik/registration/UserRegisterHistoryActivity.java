/*
 * Hosts a fragment list of the user's registration records, choosing the fragment from the intent
 * extra "type" or from restored state. Only type 0 is handled: it titles the header and places
 * UserBookHistoryFragment in list_container. Any other type leaves the container empty.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.frankiesardo.icepick.bundle.Bundles;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class UserRegisterHistoryActivity extends BaseFragmentActivity {

	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list_fragment);
		init(savedInstanceState);
		init();
	}

	private void init(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			// type starts at 0, so passing it as the default makes a missing extra select the
			// booking history.
			type = getIntent().getIntExtra("type", type);
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}

	private void init() {
		switch (type) {
		case 0:
			new HeaderView(this).setTitle(R.string.user_register_record);
			replace(UserBookHistoryFragment.newInstance());
			break;
		}
	}

	private void replace(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment).commit();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}
}
