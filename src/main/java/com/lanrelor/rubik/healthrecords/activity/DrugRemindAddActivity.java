/*
 * Creates or edits a medication reminder: the screen shows the name, start day, rate and list of
 * times, and the date, time and rate dialogs update those views and the time list. A drugId of -1
 * selects add mode; any other value is treated as an existing reminder. submit validates the
 * inputs and starts sqlTask, which saves the Alarm through AlarmDBManager and schedules one
 * repeating AlarmManager broadcast to AlarmReceiver per reminder time. The shared calendar feeds
 * the date dialog and is also reset to the current time by the time dialog, so the chosen start
 * day lives only in startDayText, which is what submit reads.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.f2prateek.dart.Optional;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.DrugRemindAddAdapter;
import com.lanrelor.rubik.healthrecords.db.Alarm;
import com.lanrelor.rubik.healthrecords.db.AlarmDBManager;
import com.lanrelor.rubik.healthrecords.push.AlarmReceiver;
import com.pelvofen.widget.LinearListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import butterknife.ButterKnife;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.DateUtils;
import zj.health.patient.utils.Toaster;

public class DrugRemindAddActivity extends BaseLoadingActivity<String> implements
		DialogInterface.OnClickListener, TimePickerDialog.OnTimeSetListener,
		View.OnClickListener {
	TextView drugNameText;
	TextView startDayText;
	TextView drugRate;
	LinearListView listView;
	Calendar calendar;
	CharSequence[] rateArray;
	Button submit;
	/**
	 * -1 means a new reminder; otherwise it is the stored row id, and it reaches sqlTask as
	 * params[0].
	 */
	int drugId;
	String drugName;
	String startDay;
	@Optional
	String nextDay;
	String rate;
	String timeString;
	String userId;
	String isOpen;
	/**
	 * Times the reminder had when the screen opened; closeAlarm cancels one broadcast per entry,
	 * so it must match what was scheduled before. It is only filled in edit mode, and closeAlarm
	 * is only reached from the edit branch.
	 */
	ArrayList<String> frontTimeList;
	DrugRemindAddAdapter adapter;
	/**
	 * Holds "HH:mm" strings and is shared with the adapter, so every change needs
	 * notifyDataSetChanged before the list redraws.
	 */
	ArrayList<String> stringList;
	int noOfTimesCalled = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_drug_remind_add);

		init(savedInstanceState);
		initUI();
	}

	/**
	 * On first creation the fields come from the intent extras; after recreation Bundles restores
	 * the saved state instead. stringList always starts empty and is refilled in initUI.
	 */
	private void init(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			drugId = getIntent().getIntExtra("id", 0);
			userId = getIntent().getStringExtra("userId");
			drugName = getIntent().getStringExtra("drugName");
			startDay = getIntent().getStringExtra("startDay");
			nextDay = getIntent().getStringExtra("nextDay");
			rate = getIntent().getStringExtra("rate");
			timeString = getIntent().getStringExtra("timeString");
			isOpen = getIntent().getStringExtra("isOpen");
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}

		calendar = Calendar.getInstance();

		rateArray = getResources().getTextArray(R.array.drug_remind_rate);
		stringList = new ArrayList<String>();
	}

	private void initUI() {
		drugNameText = ButterKnife.findById(this, R.id.drug_name);
		startDayText = ButterKnife.findById(this, R.id.drug_start_day);
		drugRate = ButterKnife.findById(this, R.id.drug_rate);
		listView = ButterKnife.findById(this, R.id.drug_add_list);
		submit = ButterKnife.findById(this, R.id.submit);
		submit.setOnClickListener(this);
		// 下一天
		findViewById(R.id.remind_add_day).setOnClickListener(this);
		// 提醒时间
		findViewById(R.id.remind_add_time).setOnClickListener(this);
		// 提醒频率
		findViewById(R.id.drug_rate_lay).setOnClickListener(this);

		drugNameText.setHint(R.string.health_data_remind_hint_1);

		String title;
		if (drugId != -1) {
			frontTimeList = new ArrayList<String>();

			// 详情
			drugNameText.setText(drugName);
			startDayText.setText(startDay);
			// submit removes the final character of this text to get the rate number, so the
			// appended suffix, and each rateArray entry, must end in exactly one trailing
			// character.
			drugRate.setText(rate + getString(R.string.drug_remind_title_12));

			// split drops trailing empty strings, so a saved value such as "08:00,12:00," yields
			// just ["08:00","12:00"].
			String[] s = timeString.split(",");
			for (int i = 0; i < s.length; i++) {
				frontTimeList.add(s[i]);
				stringList.add(s[i]);
			}

			title = getString(R.string.drug_remind_title_11);
			submit.setText(R.string.health_data_modify);
		} else {
			// 添加
			startDayText.setText(DateUtils.date2String(calendar.getTime(),
					DateUtils.ymd));
			drugRate.setText(rateArray[0]);
			title = getString(R.string.drug_remind_title_10);
			submit.setText(R.string.add);
		}
		new HeaderView(this).setTitle(title);

		// The dialog opens on the date held in calendar.
		datePickerDialog = new DatePickerDialog(this, listener, getDate(Calendar.YEAR),
				getDate(Calendar.MONTH), getDate(Calendar.DAY_OF_MONTH));
		adapter = new DrugRemindAddAdapter(this, stringList);
		listView.setAdapter(adapter);
	}

	private int getDate(int type) {
		return calendar.get(type);
	}

	private void updateDate() {
		startDayText.setText(DateUtils.date2String(calendar.getTime(),
				DateUtils.ymd));
	}

	private DatePickerDialog datePickerDialog;
	/**
	 * Writes the picked date into calendar and shows it; the text view, not calendar, is what
	 * submit later reads.
	 */
	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDate();
		}
	};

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

	@Override
	public void onLoadFinish(String t) {

	}

	private void addDay() {
		datePickerDialog.show();
	}
	
	/**
	 * The dialog opens on the current hour and minute in 24-hour mode; calendar loses any date
	 * picked earlier, but startDayText keeps it.
	 */
	private void addTime() {
		calendar.setTimeInMillis(System.currentTimeMillis());

		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		
		TimePickerDialog timePicker = new TimePickerDialog(this, this, hour,
				minute, true);
		timePicker.setCanceledOnTouchOutside(false);
		timePicker.show();
	}

	/**
	 * Picking 8 and 5 adds "08:05"; a time already in the list is not added twice.
	 */
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		calendar.setTimeInMillis(System.currentTimeMillis());

		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		String time = format(hourOfDay) + ":" + format(minute);
		if (!stringList.contains(time))
			stringList.add(time);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Pads to two digits: 7 gives "07", while 12 stays "12".
	 */
	private String format(int time) {
		String result = time + "";
		if (result.length() == 1)
			result = 0 + result;
		return result;
	}

	private void drugRate() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.drug_remind_title_8);
		builder.setItems(rateArray, this);
		builder.create().show();
	}

	/**
	 * which indexes rateArray in the same order the items were passed to setItems.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		drugRate.setText(rateArray[which]);
	}

	private void submit() {
		String drugName = drugNameText.getText().toString();
		String startDay = startDayText.getText().toString();
		// Drops the last character of the rate text, leaving only the number that openAlarm later
		// parses with Integer.valueOf.
		String drugRateStr = drugRate.getText().toString().substring(0,
				drugRate.length() - 1);
		// A start day before today is refused (yyyy-MM-dd compares in date order), unless it is the
		// edited reminder's own start day. At least one time is required.
		if (!startDay.equals(this.startDay)
				&& startDay.compareTo(DateUtils.date2String(new Date(), DateUtils.ymd)) < 0) {
			Toaster.show(this, R.string.tip_before_today);
		} else if (TextUtils.isEmpty(drugName)) {
			Toaster.show(this, R.string.drug_remind_title_9);
		} else if (stringList.size() >= 1) {
			// Joins with a trailing comma: ["08:00","12:00"] becomes "08:00,12:00,".
			StringBuilder s = new StringBuilder();
			for (int i = 0; i < stringList.size(); i++) {
				s.append(stringList.get(i)).append(",");
			}
			// The parameter order is id, userId, name, start day, next day, rate, times; the start
			// day fills both the start-day and next-day slots.
			new sqlTask().execute(String.valueOf(drugId), userId, drugName,
					startDay, startDay, drugRateStr, s.toString());
		} else {
			Toaster.show(this, R.string.drug_remind_title_13);
		}
	}

	/**
	 * Runs the database writes and alarm scheduling off the main thread, shows the loading
	 * indicator before it starts, and afterwards sets result 1001 and closes the screen.
	 * doInBackground returns null, so onPostExecute ignores its argument.
	 */
	class sqlTask extends AsyncTask<String, Void, ArrayList<Alarm>> {

		@Override
		protected void onPreExecute() {
			show();
		}

		@Override
		protected ArrayList<Alarm> doInBackground(String... params) {
			Alarm alarm = new Alarm();
			AlarmDBManager manager = new AlarmDBManager(
					DrugRemindAddActivity.this);
			// An id other than -1 updates the existing row; -1 inserts a new one.
			if (Integer.valueOf(params[0]) != -1) {
				// 更新已有的提醒
				alarm.id = Integer.valueOf(params[0]);
				alarm.userId = params[1];
				alarm.drugName = params[2];
				alarm.startDay = params[3];
				alarm.nextDay = params[4];
				alarm.rate = params[5];
				alarm.timeString = params[6];
				alarm.isOpen = isOpen;
				alarm.userFlag = getTimeFlagString(params[3], stringList);
				// 先关闭提醒
				closeAlarm(alarm);
				// Broadcasts are only scheduled again when the reminder is switched on ("1").
				if ("1".equals(isOpen)) {
					openAlarm(alarm);
				}
				manager.updataAlarm(alarm.userId, alarm.id, alarm);
			} else {
				// 创建新的提醒
				alarm.userId = params[1];
				alarm.drugName = params[2];
				alarm.startDay = params[3];
				alarm.nextDay = params[4];
				alarm.rate = params[5];
				alarm.timeString = params[6];
				// New reminders always start switched on.
				alarm.isOpen = "1";
				alarm.userFlag = getTimeFlagString(params[3], stringList);

				manager.insertAlarm(alarm);
				// 取出刚插入的提醒
				ArrayList<Alarm> list = manager.queryLotAlarm(params[1]);
				Alarm alarm2 = list.get(list.size() - 1);
				// 打开提醒
				openAlarm(alarm2);
				// 更新数据库
				manager.updataAlarm(alarm2.userId, alarm2.id, alarm2);
			}
			manager.close();

			return null;
		}

		@SuppressLint("SimpleDateFormat")
		private String getTimeFlagString(String day, ArrayList<String> timeList) {
			StringBuilder s = new StringBuilder();
			for (int i = 0; i < timeList.size(); i++) {
				Date date = null;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try {
					Log.v("day", day + " " + timeList.get(i));
					date = sdf.parse(day + " " + timeList.get(i));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (date.after(new Date())) {
					s.append("1");
				} else {
					s.append("0");
				}
				s.append(",");
			}

			return s.toString();
		}

		@Override
		protected void onPostExecute(ArrayList<Alarm> result) {
			dismiss(null);
			setResult(1001);
			finish();
		}
	}

	// 开启提醒
	@SuppressLint("SimpleDateFormat")
	private void openAlarm(Alarm alarm) {
		// Request codes are built by appending the time index to the id as text: id 12 with index
		// 0 gives 120, and with index 1 gives 121.
		String idString = String.valueOf(alarm.id);
		int id = alarm.id;
		String[] timeArr = alarm.timeString.split(",");

		for (int i = 0; i < timeArr.length; i++) {
			String time = alarm.startDay + " " + timeArr[i];
			Log.v("openAlarm - time", time);
			int notifID = Integer.valueOf(idString + i);
			Date date = null;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				date = sdf.parse(time);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			Intent intent = new Intent(this, AlarmReceiver.class);
			intent.setAction("com.lanrelor.push.action.AlarmReciver");
			intent.putExtra("notif_id", notifID);
			intent.putExtra("id", id);
			intent.putExtra("time_pos", i);
			intent.putExtra("drug_name", alarm.drugName);
			intent.putExtra("drug_time", timeArr[i]);
			intent.putExtra("user_id", alarm.userId);
			intent.putExtra("alarm_id", alarm.id);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
					notifID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

			// The first trigger is ten seconds after the start day at that time, and it repeats
			// every rate days: a rate of 2 gives 2*1000*60*24*60 = 172,800,000 ms.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					(date.getTime() + 10000), Integer.valueOf(alarm.rate)
							* 1000 * 60 * 24 * 60, pendingIntent);
		}
	}

	// 关闭提醒
	private void closeAlarm(Alarm alarm) {
		// Rebuilds the same component, action and request codes as openAlarm. Intent matching
		// ignores extras, so these intents match the scheduled ones and cancel them.
		String idString = String.valueOf(alarm.id);

		for (int i = 0; i < frontTimeList.size(); i++) {
			Log.v("closeAlarm - i", String.valueOf(i));
			int notifID = Integer.valueOf(idString + i);
			Intent intent = new Intent(this, AlarmReceiver.class);
			intent.setAction("com.lanrelor.push.action.AlarmReciver");
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
					notifID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.remind_add_day) {
			addDay();
		} else if (v.getId() == R.id.remind_add_time) {
			addTime();
		} else if (v.getId() == R.id.drug_rate_lay) {
			drugRate();
		} else if (v.getId() == R.id.submit) {
			submit();
		}
	}

}
