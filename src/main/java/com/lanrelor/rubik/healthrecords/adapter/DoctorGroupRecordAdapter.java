/*
 * Shows doctor entries two per row: each list row inflates a layout holding a GridView, and a
 * DoctorGridItemAdapter fills that grid with the row's slice of datas. A tap on a grid cell opens
 * an add screen, opens a chat screen or shows a tip, depending on the entry's type and status, and
 * a long press offers one of two delete dialogs. Confirming a dialog starts a DoctorAddOrDelTask,
 * removes the entry from datas at row * 2 + column, and calls notifyDataSetChanged so every row is
 * rebuilt from the shifted list. datas is the caller's list held by reference, so removals and
 * is_read changes show up in it.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.activity.HealthDoctorAddMainActivity;
import com.lanrelor.rubik.healthrecords.activity.NewsInstantMessagingTalkActivity;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorGroupModel;
import com.lanrelor.rubik.healthrecords.task.DoctorAddOrDelTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.utils.Toaster;

public class DoctorGroupRecordAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * Read two entries at a time by getView and shrunk by the delete handlers.
	 */
	private List<ListItemDoctorGroupModel> datas;
	
	public DoctorGroupRecordAdapter(Context c, List<ListItemDoctorGroupModel> datas){
		this.context = c;
		this.datas = datas;
	}
	
	@Override
	public int getCount() {
		// Two entries per row, rounded up: 5 entries give 3 rows, 4 give 2.
		return (datas.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is not reused, so each redraw
		// rebuilds the row's grid, adapter and listeners from datas.
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_health_doctor_group, null);
		GridView gridView = (GridView) view.findViewById(R.id.gridView);
		final List<ListItemDoctorGroupModel> rowDoctors = new ArrayList<ListItemDoctorGroupModel>();
		
		// Row r takes indices 2r and 2r+1; with 5 entries, row 2 takes only index 4. Null entries
		// are skipped, so rowDoctors can hold fewer than two.
		for(int i = 0; i < 2; i++){
			if(position * 2 + i < datas.size())
				if(datas.get(position * 2 + i) != null)
					rowDoctors.add(datas.get(position * 2 + i));
		}
		
		final DoctorGridItemAdapter adapter = new DoctorGridItemAdapter(context,  rowDoctors, gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int column,
					long id) {
				// Here column is the position inside this row's grid, an index into rowDoctors
				// rather than into datas.
				ListItemDoctorGroupModel model = rowDoctors.get(column);
				// Type "0" opens the add screen whatever the status; otherwise status "1" opens
				// the chat screen with name, id and type extras, and any other status shows a tip.
				if("0".equals(model.type)){
					// context must be an Activity, since it is cast to one to start the screen.
					Intent intent = new Intent(context, HealthDoctorAddMainActivity.class);
					((Activity) context).startActivity(intent);
				}else if("1".equals(model.status)){
					Intent intent = new Intent(context, NewsInstantMessagingTalkActivity.class);
					intent.putExtra("name", model.name);
					intent.putExtra("id", model.id);
					intent.putExtra("type", model.type);
					((Activity) context).startActivity(intent);
				}else{
					Toaster.show(context, R.string.health_data_doctor_tip_3);
				}
				
				// An unread flag of "1" becomes "0" on the model held in datas, and the whole list
				// is redrawn so the grid rebuilds with the new value.
				if("1".equals(model.is_read)){
					/**** 已读or未读状态 init**/
					model.is_read = "0";
					notifyDataSetChanged();
				}
			}
		});
		
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int column, long id) {
				ListItemDoctorGroupModel model = rowDoctors.get(column);
				// Long press does nothing for type "0"; status "2" asks to remove a non-group
				// doctor, status "1" asks to delete a doctor, and other statuses show nothing.
				// Returning true consumes the press so no normal click follows.
				if(!"0".equals(model.type)){
					if("2".equals(model.status))
						showNewsDialog(context, true, position, column, model);
					else if("1".equals(model.status))
						showDelDialog(context, true, position, column, model);
				}
				return true;
			}
		});
		return view;
	}

	public void showDelDialog(Context context, boolean isGoing, final int row, final int column, final ListItemDoctorGroupModel model) {
		String msg = context.getString(R.string.dlg_delete_doctor, model.name);
		SpannableString spanString = new SpannableString(msg);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff7800"));
		// Colours from index 4 up to eight characters before the end: a 20-character message is
		// coloured from 4 to 12. A message shorter than 12 characters puts the end before the
		// start, and setSpan throws.
		spanString.setSpan(span, 4, spanString.length() - 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.dlg_error);
		builder.setMessage(spanString);
		builder.setCancelable(true);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onItemDelete(row, column, model);
			}
		};
		// Only the positive button deletes; cancel has no listener and just closes the dialog.
		builder.setPositiveButton(R.string.tip_ok, listener).setNegativeButton(R.string.tip_cancel, null);
		builder.show();
	}
	
	private void onItemDelete(final int row, int column, final ListItemDoctorGroupModel model) {
		// The task gets the entry's own type and id, and the local removal follows at once in the
		// same call.
		new DoctorAddOrDelTask((Activity) context, (Activity) context, false)
			.setParams(model.type, model.id).requestIndex();
		// row * 2 + column maps the grid cell back to datas: row 1, column 1 gives index 3.
		datas.remove(row * 2 + column);
		notifyDataSetChanged();
	}
	
	/** 删除与当前用户非群组人员 */
	public void showNewsDialog(Context context, boolean isGoing, final int row, final int column, final ListItemDoctorGroupModel model) {
		String msg = context.getString(R.string.dlg_delete_ungroup_doctor, model.name);
		SpannableString spanString = new SpannableString(msg);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff7800"));
		// Here the span ends one character before the end: a 10-character message is coloured from
		// 4 to 9.
		spanString.setSpan(span, 4, spanString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.dlg_error);
		builder.setMessage(spanString);
		builder.setCancelable(true);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onItemNewsDelete(row, column, model);
			}
		};
		builder.setPositiveButton(R.string.tip_ok, listener).setNegativeButton(R.string.tip_cancel, null);
		builder.show();
	}
	
	private void onItemNewsDelete(final int row, final int column, final ListItemDoctorGroupModel model) {
		new DoctorAddOrDelTask((Activity) context, (Activity) context, false)
			.setParams("3", model.target_id).requestIndex();
		datas.remove(row * 2 + column);
		notifyDataSetChanged();
	}
	
}
