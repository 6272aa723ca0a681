/*
 * Shows chosen shop items, each with report number, test name and a delete button. Deleting
 * notifies a static listener with the row's position, then removes the item from the backing list
 * and refreshes. The list passed in is held and changed in place, and getAdapterList returns that
 * same object.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemReportShopModel;

import java.util.ArrayList;

public class ReportShopListAdapter extends BaseAdapter {
	private ArrayList<ListItemReportShopModel.ShopItem> shopList;
	/**
	 * Static, so every construction replaces the inflater that all instances use.
	 */
	private static LayoutInflater inflater;
	
	static DelShopItemListener listener;
	
	public ReportShopListAdapter(Context context,ArrayList<ListItemReportShopModel.ShopItem> list){
		this.shopList = list;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return shopList.size();
	}

	@Override
	public Object getItem(int position) {
		return shopList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and ignores convertView, so no state carries over from a
		// recycled row.
		View view = inflater.inflate(R.layout.list_item_report_shop, null, false);
		
		TextView no = (TextView)view.findViewById(R.id.report_shop_no);
		TextView name = (TextView)view.findViewById(R.id.report_shop_name);
		ImageButton delBtn = (ImageButton)view.findViewById(R.id.report_shop_del);
		
		no.setText(shopList.get(position).report_no);
		name.setText(shopList.get(position).test_name);
		
		delBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener runs before the removal, so the position it gets still points at
				// the item being deleted.
				if(listener != null){
					listener.onDelShopItem(position);
				}
				shopList.remove(position);
				updata();
			}
		});
		return view;
	}
	
	public void updata(){
		notifyDataSetChanged();
	}
	
	public ArrayList<ListItemReportShopModel.ShopItem> getAdapterList(){
		return shopList;
	}
	
	public static void setOnDelShopListener(DelShopItemListener listener){
		ReportShopListAdapter.listener = listener;
	}
	
	public interface DelShopItemListener{
		void onDelShopItem(int position);
	}
}
