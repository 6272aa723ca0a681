/*
 * Shows check records as rows of name and check time, with an optional picture icon after the name
 * and a separately clickable right area. Clicks on that area go to one static
 * onRightItemClickListener with the row position, so the listener set last serves every instance.
 * The icon Drawable is also static, reloaded by each constructor and shared by all rows.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckModel;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class ListCheckRecordListAdapter extends
		FactoryAdapter<ListItemCheckModel> {


	static onRightItemClickListener mListener = null;
	
	public static Drawable pictureIcon;
	
	/**
	 * Passing null stops click delivery, since the click handler checks for null.
	 */
	public static void setOnRightItemClickListener(onRightItemClickListener lis){
		mListener = lis;
	}
	
	 public interface onRightItemClickListener {
	        void onRightItemClick(View v, int position);
	    }
	
	
	@Override
	protected ViewHolderFactory<ListItemCheckModel> createFactory(View view) {
		return new ViewHolder(view);
	}
	
	public ListCheckRecordListAdapter(Context context,List<ListItemCheckModel> list)
	{
		 super(context, list);
		 pictureIcon= context.getResources().getDrawable(R.drawable.ico_smile_img);
	}
	
	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_check_record;
	}

	static class ViewHolder implements ViewHolderFactory<ListItemCheckModel>{
		
		TextView name;
		ImageView img;
		TextView time;
		
		View right,left;


		public ViewHolder(View view) {
			name = ButterKnife.findById(view, R.id.list_item_check_record_name);
			img = ButterKnife.findById(view, R.id.list_item_check_record_img);
			time = ButterKnife.findById(view, R.id.list_item_check_record_time);
			left = ButterKnife.findById(view, R.id.item_left);		
			right = ButterKnife.findById(view, R.id.item_right);		
		}

		@Override
		public void init(ListItemCheckModel item, final  int position,
				FactoryAdapter<ListItemCheckModel> adapter) {
			name.setText(item.name);
			time.setText(item.check_time);
			//如果为false则无图片,在前面要设置，因为有一些复用
			if("0".equals(item.is_picture)){
				// Any value other than "0", null included, puts the icon at the end of the name.
				name.setCompoundDrawables(null, null, null, null);
			}else{
					//设置drawable的大小
					pictureIcon.setBounds(0, 0, pictureIcon.getMinimumWidth(), pictureIcon.getMinimumHeight());
					//最后将这个drawable加入 
				name.setCompoundDrawables(null, null, pictureIcon, null);
			}
			
			
			// Layout params are rebuilt on each bind: left fills its parent and right is fixed at
			// 240 pixels wide and centred, since LayoutParams widths are in pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			left.setLayoutParams(params);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(240, LinearLayout.LayoutParams.MATCH_PARENT);
			params1.gravity = Gravity.CENTER;
			right.setLayoutParams(params1);
			
			right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mListener != null){
						// position is the one captured at bind time, so the callback receives the
						// index the row was last bound to.
						mListener.onRightItemClick(v, position);
					}
				}
			});
			
		}

		
	}
}
