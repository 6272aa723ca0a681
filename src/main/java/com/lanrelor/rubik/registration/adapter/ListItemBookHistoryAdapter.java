/*
 * Renders the user's booking history as key/value rows, reusing the generic list_item_key_value
 * layout. FactoryAdapter takes the layout from getLayoutResourceId and a holder from
 * createFactory. The holder's init then fills each row from one history record.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterBookHistoryModel;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemBookHistoryAdapter extends FactoryAdapter<ListItemRegisterBookHistoryModel> {

	public ListItemBookHistoryAdapter(Context context,
			List<ListItemRegisterBookHistoryModel> datas) {
		super(context, datas);
	}

	@Override
	protected ViewHolderFactory<ListItemRegisterBookHistoryModel> createFactory(
			View view) {
		return new ViewHolder(view);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_key_value;
	}

	static class ViewHolder implements
			ViewHolderFactory<ListItemRegisterBookHistoryModel> {

		TextView key;
		TextView value;

		public ViewHolder(View view) {
			key = ButterKnife.findById(view, R.id.key);
			value = ButterKnife.findById(view, R.id.value);
		}

		@Override
		public void init(ListItemRegisterBookHistoryModel item, int position,
				FactoryAdapter<ListItemRegisterBookHistoryModel> adapter) {
			// The key column carries doct_name and the value column pre_date, so each row reads as
			// doctor, then date.
			key.setText(item.doct_name);
			value.setText(item.pre_date);
		}
	}

}
