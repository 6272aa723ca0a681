/*
 * Lists record items in one layout, each row showing the test name, the entry time and an unread
 * dot. The dot's visibility depends only on whether is_read equals "0". A right-item click
 * listener can be stored through a static setter.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemRecordSaveModel;
import com.pelvofen.utils.ViewUtils;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * 检验报告列表适配器
 */
public class ListRecordSaveListAdapter extends
		FactoryAdapter<ListItemRecordSaveModel> {

	/**
	 * Static, so one listener is shared by every instance and stays set after an adapter is gone.
	 */
	private static onRightItemClickListener mListener = null;

	public static Drawable pictureIcon;
	public ListRecordSaveListAdapter(Context context,
			List<ListItemRecordSaveModel> data) {
		super(context, data);
		// pictureIcon is static, so each new adapter replaces the drawable for all of them.
		pictureIcon = context.getResources().getDrawable(R.drawable.ico_smile_img);
	}
	
	static class ViewHolder implements ViewHolderFactory<ListItemRecordSaveModel> {

		TextView name;
		ImageView img;
		TextView time;
		ImageView point;
		public ViewHolder(View v) { 
			name = ButterKnife.findById(v,
					R.id.list_item_check_record_name);
			img = ButterKnife.findById(v,
					R.id.list_item_check_record_img);
			time = ButterKnife.findById(v,
					R.id.list_item_check_record_time);
			point = ButterKnife.findById(v, R.id.point);
		}

		@Override
		public void init(ListItemRecordSaveModel data, int position,
				FactoryAdapter<ListItemRecordSaveModel> adapter) {
			name.setText(data.test_name);
			time.setText(data.entry_time);
			// The literal is compared first, so a null is_read takes the else branch instead of
			// throwing.
			if ("0".equals(data.is_read)) {
				ViewUtils.setInvisible(point, true);
			} else {
				ViewUtils.setInvisible(point, false);
			}
		}

	}

	@Override
	protected ViewHolderFactory<ListItemRecordSaveModel> createFactory(View v) {
		return new ViewHolder(v);
	}

	@Override
	protected int getLayoutResourceId() { 
		return R.layout.list_item_check_record;
	}

	public static void setOnRightItemClickListener(
			onRightItemClickListener onRightItemClickListener) {
		mListener = onRightItemClickListener;
	}

	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}
}
