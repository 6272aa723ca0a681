/*
 * Binds a list of KeyValueModel items to rows inflated from list_item_register_detail_key_value.
 * FactoryAdapter asks getLayoutResourceId for the row layout and createFactory for a ViewHolder
 * for each row view. The holder looks up the two TextViews once, and init then copies each item's
 * key and value into them.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.model.KeyValueModel;

public class RegisterDetailKeyValueAdapter extends
		FactoryAdapter<KeyValueModel> {

	public RegisterDetailKeyValueAdapter(Context context,
			List<KeyValueModel> datas) {
		super(context, datas);
	}

	@Override
	protected ViewHolderFactory<KeyValueModel> createFactory(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_register_detail_key_value;
	}

	static class ViewHolder implements ViewHolderFactory<KeyValueModel> {
		TextView key;
		TextView value;

		/**
		 * Looks up both TextViews in the row view here, so init does not search the view again on
		 * each bind.
		 */
		public ViewHolder(View view) {
			key = ButterKnife.findById(view, R.id.key);
			value = ButterKnife.findById(view, R.id.value);
		}

		@Override
		public void init(KeyValueModel item, int position,
				FactoryAdapter<KeyValueModel> adapter) {
			key.setText(item.key);
			value.setText(item.value);
		}

	}

}
