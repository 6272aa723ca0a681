/*
 * Shows a drug reminder notification when a broadcast with ACTION arrives, using the drug name,
 * time and ids carried as intent extras. Before posting, it loads the alarm for user_id and
 * alarm_id and reads the comma-separated userFlag entry at time_pos. When that entry is "1", it
 * posts the notification and plays the alarm sound. Any other value posts nothing, and updataDB
 * rewrites the flags with that entry set to "1". Tapping the notification opens DrugRemindActivity
 * with the id extra.
 */
package com.lanrelor.rubik.healthrecords.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.activity.DrugRemindActivity;
import com.lanrelor.rubik.healthrecords.db.Alarm;
import com.lanrelor.rubik.healthrecords.db.AlarmDBManager;

import java.util.ArrayList;

/**
 * 功能：吃药提醒广播接收类
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String TAG = "AlarmReceiver";
    public static final String ACTION = "com.lanrelor.push.action.AlarmReciver";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts with any other action are ignored.
        if (ACTION.equals(intent.getAction())) {

            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            Notification.Builder builder = new Notification.Builder(context);
            builder.setTicker("健康助手");
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(R.drawable.ico_notification);
            builder.setDefaults(Notification.DEFAULT_SOUND
                    | Notification.DEFAULT_LIGHTS);
            builder.setAutoCancel(true);
            // Blue light, 300 ms on and 300 ms off.
            builder.setLights(Color.BLUE, 300, 300);

            // Missing int extras read as -1. time_pos must index a real entry of the flag list,
            // because it is used directly as an array index below.
            int notif_id = intent.getIntExtra("notif_id", -1);
            int id = intent.getIntExtra("id", -1);
            String userId = intent.getStringExtra("user_id");
            int alarmId = intent.getIntExtra("alarm_id", -1);
            int timePos = intent.getIntExtra("time_pos", -1);

            CharSequence contentTitle = intent.getStringExtra("drug_time")
                    + "了";
            CharSequence contentText = "请及时使用药物："
                    + intent.getStringExtra("drug_name");

            Intent notificationIntent = new Intent(
                    context.getApplicationContext(), DrugRemindActivity.class);
            notificationIntent.putExtra("id", id);
            // One PendingIntent per alarm, its extras replaced, so each notification opens its own id.
            PendingIntent contentItent = PendingIntent.getActivity(
                    context.getApplicationContext(), id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentTitle(contentTitle);
            builder.setContentText(contentText);
            builder.setContentIntent(contentItent);

            AlarmDBManager manager = new AlarmDBManager(context);
            ArrayList<Alarm> alarmList = manager.queryAlarmByID(userId, alarmId);
            // The list stays usable after close(). An empty result means no notification and no
            // update.
            manager.close();
            if (alarmList.size() > 0) {
                // Example: userFlag "1,0,1" with timePos 1 reads "0", so this call stays silent
                // and the stored flags become "1,1,1,".
                String[] userFlags = alarmList.get(0).userFlag.split(",");
                if ("1".equals(userFlags[timePos])) {
                    // Posting under notif_id means a later reminder with the same id replaces this
                    // one.
                    nm.notify(notif_id, builder.build());
                    final MediaPlayer mp = MediaPlayer.create(
                            context.getApplicationContext(), R.raw.alarm);
                    mp.start();
                } else {
                    // 该时间点的标志不为1时不提醒，并将其置为1
                    updataDB(context, userId, alarmId, userFlags, timePos);
                }
            }
        }
    }

    /**
     * 数据库更新吃药标记
     */
    private void updataDB(Context context, String userId, int alarmId,
                          String[] userFlags, int timePos) {

        // Copies every entry and puts a comma after each, writing "1" at timePos; ["1","0","1"]
        // with timePos 1 gives "1,1,1,". The trailing comma does no harm on the next read, because
        // split drops trailing empty strings.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < userFlags.length; i++) {
            if (i == timePos)
                builder.append("1");
            else
                builder.append(userFlags[i]);
            builder.append(",");
        }
        AlarmDBManager manager = new AlarmDBManager(context);
        manager.updataAlarmUserFlag(userId, alarmId, builder.toString());
        manager.close();
    }

    /**
     * 根据当前用户和intent中user_id判断闹钟用户是否为当前用户
     */
    private boolean isCurrentUser(Context context, String userId) {

        // True only when the logged-in user name equals userId.
        String currentLoginName = AppConfig.getInstance(context).getUserName();
        if (currentLoginName.equals(userId))
            return true;
        else
            return false;
    }
}
