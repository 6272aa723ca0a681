/*
 * Lists discomfort records, each row showing the symptom, its time, an optional picture marker
 * beside the symptom text, and a right-hand area whose taps go to a listener. The listener, the
 * three state strings and the icon are static, so every instance and the static ViewHolder share
 * them, and the holder reads them while binding rows. Taps on the right area are dropped until
 * setOnRightItemClickListener supplies a listener.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDiscomfortModel;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class DiscomfortListAdapter extends FactoryAdapter<ListItemDiscomfortModel> {
	
	/**
	 * One listener shared by all instances; setting it again replaces the previous one.
	 */
	static onRightItemClickListener mListener = null;
	public static String RECORD_STATE_1;
	public static String RECORD_STATE_2;
	public static String RECORD_STATE_3;
	/**
	 * Set only by the two-argument constructor; the holder draws it on every row whose is_picture
	 * is not "0".
	 */
	public static Drawable pictureIcon;
	public DiscomfortListAdapter(Context context) {
		super(context);
	}

	public DiscomfortListAdapter(Context context,
			List<ListItemDiscomfortModel> datas) {
		super(context, datas);
		RECORD_STATE_1 = context.getResources().getString(R.string.report_record_state_1);
		RECORD_STATE_2 = context.getResources().getString(R.string.report_record_state_2);
		RECORD_STATE_3 = context.getResources().getString(R.string.report_record_state_3);
		pictureIcon= context.getResources().getDrawable(R.drawable.ico_smile_img);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_discomfort;
	}

	@Override
	protected ViewHolderFactory<ListItemDiscomfortModel> createFactory(
			View view) {
		return new ViewHolder(view);
	}	

	static class ViewHolder implements ViewHolderFactory<ListItemDiscomfortModel>{
		TextView key;
		ImageView img;
		TextView value;
		View left;
		View right;
		
		public ViewHolder(View view) {
			key=ButterKnife.findById(view, R.id.key);
			img=ButterKnife.findById(view, R.id.img);
			value=ButterKnife.findById(view, R.id.value);
			left = ButterKnife.findById(view, R.id.item_left);
			right = ButterKnife.findById(view, R.id.item_right);
		}

		@Override
		public void init(ListItemDiscomfortModel item, final int position,
				FactoryAdapter<ListItemDiscomfortModel> adapter) {
			key.setText(item.sympton);
			value.setText(item.time);
			// Only the exact string "0" hides the icon; null, empty or any other value shows it.
			if("0".equals(item.is_picture)) {
				key.setCompoundDrawables(null, null, null, null);
			} else {
				// setCompoundDrawables draws nothing without bounds, so the icon's minimum size is
				// applied first; the same Drawable object is shared by all rows.
				pictureIcon.setBounds(0, 0, pictureIcon.getMinimumWidth(), pictureIcon.getMinimumHeight());
				key.setCompoundDrawables(null, null, pictureIcon, null);
			}
			// Sizes are set on every bind, so a reused row view gets the same layout whatever its
			// earlier item was: the left part fills the row and the right part is a fixed 240
			// pixels wide.
			LinearLayout.LayoutParams lp_left = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			left.setLayoutParams(lp_left);
			
			LinearLayout.LayoutParams lp_right = new LinearLayout.LayoutParams(
					240, LayoutParams.FILL_PARENT);
			right.setLayoutParams(lp_right);
			// The position captured at bind time is passed unchanged to the listener.
			right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if( mListener != null) {
						mListener.onRightItemClick(v, position);
					}
				}
			});
		}
	}
	
	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}
	
	public static void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}
}
