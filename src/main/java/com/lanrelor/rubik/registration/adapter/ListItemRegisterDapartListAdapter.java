/*
 * Lists departments by name and filters them by typed text through the Android Filter machinery.
 * The first filtering run snapshots the current items into mOriginalValues, and every later run
 * works from a copy of that snapshot. publishResults swaps the adapter's items for the result. An
 * empty or null constraint restores the full snapshot; otherwise only departments whose name
 * contains the text, ignoring case, are kept.
 */
package com.lanrelor.rubik.registration.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterDepartModel;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemRegisterDapartListAdapter extends FactoryAdapter<ListItemRegisterDepartModel> implements Filterable {
	/**
	 * Guards the one-time creation of mOriginalValues and the copies taken from it, since
	 * performFiltering runs on the filter's worker thread.
	 */
	private final Object mLock = new Object();
	private ArrayList<ListItemRegisterDepartModel> mOriginalValues;
	private DiseaseLetterFilter mFilter;

	@Override
	protected ViewHolderFactory<ListItemRegisterDepartModel> createFactory(View view) {
		return new ViewHolder(view);
	}
	public ListItemRegisterDapartListAdapter(Context context) {
		super(context);
	}

	public ListItemRegisterDapartListAdapter(Context context, List<ListItemRegisterDepartModel> datas) {
		super(context, datas);
	}

	static class ViewHolder extends ViewHolderFactoryAdapter<ListItemRegisterDepartModel> {

		TextView key;

		public ViewHolder(View view) {
			key = ButterKnife.findById(view, R.id.list_item_single_key_text);
		}

		@Override
		public void init(ListItemRegisterDepartModel item) {
			key.setText(item.dept_name);
		}
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_singel_key;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new DiseaseLetterFilter();
		}
		return mFilter;
	}

	@SuppressLint("DefaultLocale")
	private class DiseaseLetterFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			// The snapshot is taken once, so items changed after the first filter run are not seen
			// by later filtering.
			if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = new ArrayList<ListItemRegisterDepartModel>(items);
				}
			}
			if (prefix == null || prefix.length() == 0) {
				ArrayList<ListItemRegisterDepartModel> list;
				synchronized (mLock) {
					list = new ArrayList<ListItemRegisterDepartModel>(mOriginalValues);
				}
				results.values = list;
				results.count = list.size();
			} else {
				// Despite the parameter name, this is a substring match, not a prefix match: "ped"
				// keeps both "Pediatrics" and "Orthopedics". Both sides are lowercased with the
				// default locale.
				String prefixString = prefix.toString().toLowerCase();
				ArrayList<ListItemRegisterDepartModel> values;
				synchronized (mLock) {
					values = new ArrayList<ListItemRegisterDepartModel>(mOriginalValues);
				}
				final int count = values.size();
				final ArrayList<ListItemRegisterDepartModel> newValues = new ArrayList<ListItemRegisterDepartModel>();
				for (int i = 0; i < count; i++) {
					final ListItemRegisterDepartModel value = values.get(i);
					final String valueText = value.dept_name.toLowerCase();
					if (valueText.contains(prefixString)) {
						newValues.add(value);
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			items = (List<ListItemRegisterDepartModel>) results.values;
			// An empty result invalidates the list instead of reporting a change, and items is
			// still replaced with the empty list.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
