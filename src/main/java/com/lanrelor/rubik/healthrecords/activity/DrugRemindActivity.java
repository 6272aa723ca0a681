/*
 * Lists the current user's drug reminder alarms from the local alarm database and schedules or
 * cancels AlarmManager broadcasts for them. onCreate binds views and reads the target id, and
 * sqlTask then queries the user's alarms off the main thread. Its onPostExecute sets alarmList,
 * builds the adapter and attaches the click listeners, so these are null until the first load
 * ends. Adding or editing opens DrugRemindAddActivity, and a result of 1001 reruns the query.
 * While resumed, the activity is on the Otto bus: a status change opens or closes an alarm's
 * broadcasts and saves it, and an alarm event scrolls the list.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.resource.AppConfig;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.DialogHelper;
import com.lanrelor.rubik.healthrecords.adapter.DrugRemindAdapter;
import com.lanrelor.rubik.healthrecords.db.Alarm;
import com.lanrelor.rubik.healthrecords.db.AlarmDBManager;
import com.lanrelor.rubik.healthrecords.model.CheckAddModel;
import com.lanrelor.rubik.healthrecords.push.AlarmReceiver;
import com.pelvofen.utils.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import butterknife.ButterKnife;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * 用药管理
 */
public class DrugRemindActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	ArrayList<Alarm> alarmList;
	DrugRemindAdapter adapter;
	SharedPreferences sp;
	TextView empty;
	ProgressBar progressBar;
	Button submit;
	ListView listView;
	String userId;
	/**
	 * Id of the alarm the adapter highlights, taken from the "id" extra with -1 as the default and
	 * replaced by onNewIntent.
	 */
	int targetId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list_drugremind);
		init(savedInstanceState);
		new HeaderView(DrugRemindActivity.this).setTitle(R.string.health_data_remind_title);

		requestList();
	}

	private void init(Bundle savedInstanceState) {
		// The first launch reads the id from the intent, while a recreated activity uses the
		// restored bundle instead.
		if (savedInstanceState == null) {
			targetId = getIntent().getIntExtra("id", -1);
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
		
		empty = ButterKnife.findById(this, android.R.id.empty);
		progressBar = ButterKnife.findById(this, R.id.progress);
		submit = ButterKnife.findById(this, R.id.submit);
		listView = ButterKnife.findById(this, R.id.drug_remind_list);
		// userId is the logged-in user's name as AppConfig keeps it; an empty string when none is
		// stored, and the alarm query then runs with that value.
		userId = AppConfig.getInstance(this).getUserName();
		submit.setText(R.string.add);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
		
	}
	private void requestList() {
		new sqlTask().execute(userId);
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
		BusProvider.getInstance().unregister(this);
	}

	private void submit() {
		Intent intent = new Intent(this, DrugRemindAddActivity.class);
		// Sends -1 as id, whereas onItemClick sends the id of an existing alarm.
		intent.putExtra("id", -1);
		intent.putExtra("userId", userId);
        startActivityForResult(intent, 1000);
	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so a 1001 result from either the add flow or the edit
		// flow reloads the list.
		if(resultCode == 1001) {
			//重新查询数据库得到数据后更新listView
			requestList();
		}
	}

	public void onLoadFinish(ArrayList<CheckAddModel> arrayList) {
		
	}

	/**
	 * 闹钟提醒时，跳转到相应的项
	 * 如果在闹钟提醒的时候立刻跳到此页面，有可能页面没有加载完成
	 */
	@Subscribe
	public void onAlarmHappened(Integer position) {
		// The position comes from the bus event, and the list is scrolled to it when alarmList
		// holds at least that many entries.
		if(alarmList.size() >= position) {
			listView.setSelection(position);
		}
	}
	
	/**
	 * 如果是关闭就要删除掉所有的Push服务，
	 * 如果是打开就开启Push
	 */
	@Subscribe
	public void onAlarmStatusChange(Alarm alarm) {
		// Only the string "0" closes the alarm; any other value, including null, opens it.
		if("0".equals(alarm.isOpen)){
			closeAlarm(alarm);
		}else {
			openAlarm(alarm);
		}
		// The database write comes after openAlarm, so the userFlag that openAlarm rebuilt is
		// saved with the alarm.
		updataAlarmDB(alarm);
	}
	
	/**	
	 * notificationId是此闹钟的id + 闹钟中每一个时间点的position，这样保证同一个闹钟不同时间点的id是不同的，
	 * 不同闹钟的id也是不同的,然后通过调用全局的AlarmManager在指定时间传递一个有此ID的广播
	 */
	@SuppressLint("SimpleDateFormat")
	private void openAlarm(Alarm alarm){
		StringBuilder sb = new StringBuilder();
		int id = alarm.id;
		String idString = String.valueOf(alarm.id);
		String[] timeArr = alarm.timeString.split(",");
		for (int i = 0; i < timeArr.length; i++) {
			// The string is parsed with yyyy-MM-dd HH:mm, so startDay must be a yyyy-MM-dd day and
			// each comma-separated time an HH:mm value, e.g. timeString "08:00,20:00" gives two
			// entries.
			String time = alarm.startDay + " " + timeArr[i];
			Log.v("time", time);
			// Appends the time index to the alarm id as digits: alarm 12 with two times gives ids
			// 120 and 121, which serve as the PendingIntent request codes.
			int notifID = Integer.valueOf(idString + i);
			Log.v("notifID", String.valueOf(notifID));
			Date date = null;  
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");  
            try {  
                date = format.parse(time);  
            } catch (ParseException e) {  
                e.printStackTrace();  
            }  
            // Builds one flag per time, 1 when it is still in the future and 0 otherwise, each
            // followed by a comma, e.g. "1,0,".
            if(date.after(new Date())) { //如果时间没过期，就把此时间点的状态标记为开，否则标记为关
            	sb.append("1");
            }else {
            	sb.append("0");
            }
            sb.append(",");
			Intent intent = new Intent(this,AlarmReceiver.class); //自己定义的Receiver
			intent.setAction("com.lanrelor.push.action.AlarmReciver");
			intent.putExtra("notif_id", notifID);
			intent.putExtra("id", id);
			intent.putExtra("time_pos", i); //闹钟中每个时间点的位置
			intent.putExtra("drug_name", alarm.drugName);
			intent.putExtra("drug_time", timeArr[i]);
			intent.putExtra("user_id", alarm.userId);
			intent.putExtra("alarm_id", alarm.id);
			// The request code plus FLAG_UPDATE_CURRENT reuses any existing PendingIntent for this
			// id and replaces its extras. Extras do not take part in PendingIntent matching, so
			// closeAlarm can find it again with only the same action and id.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this ,notifID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			am.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent); //设置第一次的启动时间
			// The repeat interval is rate days in milliseconds, e.g. a rate of "2" gives
			// 2*24*60*60*1000 = 172,800,000 ms, and the repeating schedule starts 10 seconds after
			// the parsed time.
			am.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime() + 10000, Integer.valueOf(alarm.rate) * 24 * 60 * 60 *1000, pendingIntent);	
		}
		// The per-time flags are stored on the alarm for updataAlarmDB to save.
		alarm.userFlag = sb.toString();
	}
	
	private void closeAlarm(Alarm alarm){
		String idString = String.valueOf(alarm.id);
		String[] timeArr = alarm.timeString.split(",");
		for (int i = 0; i < timeArr.length; i++) {
			int notifID = Integer.valueOf(idString + i);
			Intent intent = new Intent(this,AlarmReceiver.class);
			intent.setAction("com.lanrelor.push.action.AlarmReciver");
			// Rebuilds the same action and request code that openAlarm used, so the cancel reaches
			// each scheduled time of this alarm.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notifID,intent,PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
			am.cancel(pendingIntent);
		}
	}
	
	private void updataAlarmDB(Alarm alarm) {
		AlarmDBManager alarmDB = new AlarmDBManager(DrugRemindActivity.this);
		// The row is found by the alarm's own userId together with its id.
		alarmDB.updataAlarm(alarm.userId,alarm.id, alarm);
		alarmDB.close();
	}
	
	/**
	 * 此方法为点击编辑闹钟
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clears any highlight before the editor opens, so the list does not stay marked after
		// returning.
		adapter.setTargetId(-1);
		adapter.notifyDataSetChanged();
		Intent intent = new Intent(this,DrugRemindAddActivity.class);
		intent.putExtra("id", adapter.getItem(position).id);
		intent.putExtra("userId", adapter.getItem(position).userId);
		intent.putExtra("drugName", adapter.getItem(position).drugName);
		intent.putExtra("startDay", adapter.getItem(position).startDay);
		intent.putExtra("nextDay", adapter.getItem(position).nextDay);
		intent.putExtra("rate", adapter.getItem(position).rate);
		intent.putExtra("timeString", adapter.getItem(position).timeString);
		intent.putExtra("isOpen", adapter.getItem(position).isOpen);
		startActivityForResult(intent, 1000);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent on the running activity switches the highlighted alarm without reloading
		// the list.
		targetId = intent.getIntExtra("id", -1);
		adapter.setTargetId(targetId);
		adapter.notifyDataSetChanged();
	}
	
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		showDelDialog(DrugRemindActivity.this,true,position);
		return true;
	}
	
	/**
	 * The confirm button of the dialog deletes the alarm at the position captured when the dialog
	 * was shown.
	 */
	public void showDelDialog(Activity context, boolean is_going, final int position) {
		DialogHelper.titleDialog(context, R.string.dlg_delete_alarm, new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				onItemDelete(position);
			}
			
		}).show();
	}
	
	private void onItemDelete(int position) {
		// Broadcasts are cancelled before the database row and the list entry go, so no alarm is
		// left scheduled for a deleted entry.
		Alarm alarm = alarmList.get(position);
		closeAlarm(alarm);
		AlarmDBManager alarmDB = new AlarmDBManager(DrugRemindActivity.this);
		// Deletes by the activity's userId, the same value the list query used.
		alarmDB.deleteLotAlarm(userId, alarm.id);
		alarmDB.close();
		alarmList.remove(position);
		adapter.notifyDataSetChanged();
		showEmpty();
	}
	
	private void showEmpty() {
		// Shows the no-data text when the list is empty and hides it otherwise.
		if(alarmList.size() < 1){
			ViewUtils.setGone(empty, false);
			empty.setText(R.string.health_data_remind_no_data);
		}else {
			ViewUtils.setGone(empty, true);
		}
	}
	
	/**
	 * Loads the user's alarms on a background thread, then shows them on the UI thread, toggling
	 * the progress bar around the query.
	 */
	class sqlTask extends AsyncTask<String, Void, ArrayList<Alarm>> {

		@Override
		protected void onPreExecute() {
			ViewUtils.setGone(progressBar, false);
		}

		@Override
		protected ArrayList<Alarm> doInBackground(String... params) {
			AlarmDBManager alarmDB = new AlarmDBManager(DrugRemindActivity.this);
			// params[0] is the userId passed by requestList.
			ArrayList<Alarm> list = alarmDB.queryLotAlarm(params[0]);
			alarmDB.close();
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<Alarm> result) {
			ViewUtils.setGone(progressBar, true);
			alarmList = result;
			showEmpty();
			// Each load builds a new adapter over the fresh list, replacing the previous one. The
			// same alarmList is what onItemDelete removes from.
			adapter = new DrugRemindAdapter(DrugRemindActivity.this, alarmList);
			adapter.setTargetId(targetId);
			listView.setAdapter(adapter);
			// Listeners are attached only here, so items respond to clicks only after the first
			// load finishes.
			listView.setOnItemClickListener(DrugRemindActivity.this);
			listView.setOnItemLongClickListener(DrugRemindActivity.this);
		}
	}

}
