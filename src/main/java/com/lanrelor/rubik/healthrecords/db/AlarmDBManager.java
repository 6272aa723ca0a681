/*
 * Manages reminder rows in the alarm table of alarm.db, each identified by a user id together with
 * the row _ID. The constructor opens a writable database at once, so each instance holds an open
 * connection until close(). Inserts bind their values through ContentValues built by
 * makeInsertValues. makeInsertString only builds a text form of the same insert, used for logging.
 * Queries map cursor columns 0 to 8, in AlarmDBHelper's table order, onto Alarm fields.
 */
package com.lanrelor.rubik.healthrecords.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class AlarmDBManager {
    private SQLiteDatabase db;
    private AlarmDBHelper dbHelper;

    public AlarmDBManager(Context context) {
        dbHelper = new AlarmDBHelper(context);
        db = dbHelper.getWritableDatabase();
    }

    public void insertLotAlarm(final ArrayList<Alarm> alarmList) {
        // All rows in the list are written inside one transaction and become permanent together at
        // setTransactionSuccessful and endTransaction. An empty list commits nothing.
        // insertOrThrow raises SQLException for a row it cannot insert, so that exception leaves
        // the method before setTransactionSuccessful runs.
        db.beginTransaction();
        for (Alarm alarm : alarmList) {
            String insertData = makeInsertString(alarm);
            // The built SQL text is logged as both the tag and the message. It is never executed.
            Log.v(insertData, insertData);
            db.insertOrThrow("alarm", null, makeInsertValues(alarm));
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void insertAlarm(final Alarm alarm) {
        // Wraps a single insert in the same transaction pattern as insertLotAlarm.
        db.beginTransaction();
        db.insertOrThrow("alarm", null, makeInsertValues(alarm));
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void deleteLotAlarm(final String user_id, final int id) {
        // A row is deleted only when its _ID matches and it also belongs to user_id. When nothing
        // matches, nothing happens.
        String where = "USER_ID=? and _ID=?";
        String[] whereValue = { user_id, String.valueOf(id) };
        db.delete("alarm", where, whereValue);
    }

    public void updataAlarm(final String user_id, final int id, final Alarm alarm) {
        // The row is read first so it can be logged, and the update runs once per matching row.
        // Because _ID is the primary key, at most one row matches. The update writes every column
        // except USER_ID and _ID, which stay unchanged.
        Cursor c = db.query("alarm",null, "USER_ID=? and _ID=?", new String[] { user_id, String.valueOf(id) }, null, null, null);
        if (c.moveToFirst()) {
            do{
                // Logs the row's current values before they are overwritten.
                Log.v("alarm-updata", c.getInt(0) + "," + c.getString(1)
                        + "," + c.getString(2) + "," + c.getString(3) + "," + c.getString(4)
                        + "," + c.getString(5) + "," + c.getString(6) + "," + c.getString(7)
                        + "," + c.getString(8));
                ContentValues cv =new ContentValues();
                cv.put("DRUG_NAME", alarm.drugName);
                cv.put("START_DAY", alarm.startDay);
                cv.put("NEXT_DAY", alarm.nextDay);
                cv.put("TIME", alarm.timeString);
                cv.put("RATE", alarm.rate);
                cv.put("IS_OPEN", alarm.isOpen);
                cv.put("USER_FLAG", alarm.userFlag);
                String where = "USER_ID=? and _ID=?";
                String[] whereValue = { user_id,String.valueOf(id) };
                db.update("alarm", cv, where, whereValue);
            } while (c.moveToNext());
        }
        c.close();
    }
    
    public void updataAlarmUserFlag(final String user_id, final int id, final String userFlag) {
        // Same lookup as updataAlarm, but only USER_FLAG is changed.
        Cursor c = db.query("alarm",null, "USER_ID=? and _ID=?", new String[] { user_id,String.valueOf(id) }, null, null, null);
        if (c.moveToFirst()) {
            do {
                Log.v("alarm-updata", c.getInt(0) + "," + c.getString(1)
                        + "," + c.getString(2) + "," + c.getString(3) + "," + c.getString(4)
                        + "," + c.getString(5) + "," + c.getString(6) + "," + c.getString(7)
                        + "," + c.getString(8));
                ContentValues cv = new ContentValues();
                cv.put("USER_FLAG", userFlag);
                String where = "USER_ID=? and _ID=?";
                String[] whereValue = {user_id, String.valueOf(id) };
                db.update("alarm", cv, where, whereValue);
            } while (c.moveToNext());
        }
        c.close();
    }

    public ArrayList<Alarm> queryLotAlarm(final String user_id) {
        ArrayList<Alarm> alarms = new ArrayList<Alarm>();
        // Returns every alarm of user_id in query order, or an empty list when the user has none.
        Cursor c = db.query("alarm",null, "USER_ID=?", new String[] { user_id }, null, null, null);
        if (c.moveToFirst()) {
            do {
                Log.v("alarm-query", c.getInt(0) + "," + c.getString(1)
                        + "," + c.getString(2) + "," + c.getString(3) + "," + c.getString(4)
                        + "," + c.getString(5) + "," + c.getString(6) + "," + c.getString(7)
                        + "," + c.getString(8));
                Alarm alarm = new Alarm();
                alarm.id = c.getInt(0);
                alarm.userId = c.getString(1);
                alarm.drugName = c.getString(2);
                alarm.startDay = c.getString(3);
                alarm.nextDay = c.getString(4);
                alarm.timeString = c.getString(5);
                alarm.rate = c.getString(6);
                alarm.isOpen = c.getString(7);
                alarm.userFlag = c.getString(8);
                alarms.add(alarm);
            } while (c.moveToNext());
        }
        c.close();
        return alarms;
    }

    public ArrayList<Alarm> queryAlarmByID(final String user_id, final int alarm_id) {
        ArrayList<Alarm> alarms = new ArrayList<Alarm>();
        // Because _ID is unique, the returned list holds zero or one alarm.
        Cursor c = db.query("alarm",null, "USER_ID=? and _ID=?", new String[] { user_id,String.valueOf(alarm_id) }, null, null, null);
        if (c.moveToFirst()) {
            do{
                Log.v("alarm-query-one", c.getInt(0) + "," + c.getString(1)
                        + "," + c.getString(2) + "," + c.getString(3) + "," + c.getString(4)
                        + "," + c.getString(5) + "," + c.getString(6) + "," + c.getString(7)
                        + "," + c.getString(8));
                Alarm alarm = new Alarm();
                alarm.id = c.getInt(0);
                alarm.userId = c.getString(1);
                alarm.drugName = c.getString(2);
                alarm.startDay = c.getString(3);
                alarm.nextDay = c.getString(4);
                alarm.timeString = c.getString(5);
                alarm.rate = c.getString(6);
                alarm.isOpen = c.getString(7);
                alarm.userFlag = c.getString(8);
                alarms.add(alarm);
            } while (c.moveToNext());
        }
        c.close();
        return alarms;
    }

    /**
     * Values are pasted between quotes with no escaping, and StringBuilder writes a null field as
     * the word null. For example, a userId of u1 begins the values as ('u1','.
     */
    public String makeInsertString(final Alarm alarm) {
        StringBuilder sb = new StringBuilder();
        return sb.append("INSERT INTO alarm")
                .append(" (USER_ID,DRUG_NAME,START_DAY,NEXT_DAY,TIME,RATE,IS_OPEN,USER_FLAG) ").append("VALUES ('")
                .append(alarm.userId).append("','")
                .append(alarm.drugName).append("','")
                .append(alarm.startDay).append("','")
                .append(alarm.nextDay).append("','")
                .append(alarm.timeString).append("','")
                .append(alarm.rate).append("','")
                .append(alarm.isOpen).append("','")
                .append(alarm.userFlag).append("')").toString();
    }

    // 插入一条提醒所用的列值，值以参数方式绑定
    private ContentValues makeInsertValues(final Alarm alarm) {
        // _ID is left out so SQLite assigns it. The column names match AlarmDBHelper's CREATE
        // statement.
        ContentValues cv = new ContentValues();
        cv.put("USER_ID", alarm.userId);
        cv.put("DRUG_NAME", alarm.drugName);
        cv.put("START_DAY", alarm.startDay);
        cv.put("NEXT_DAY", alarm.nextDay);
        cv.put("TIME", alarm.timeString);
        cv.put("RATE", alarm.rate);
        cv.put("IS_OPEN", alarm.isOpen);
        cv.put("USER_FLAG", alarm.userFlag);
        return cv;
    }

    public void close() {
        if (db != null) {
            // Closing the helper also closes the database that the constructor opened.
            dbHelper.close();
            dbHelper = null;
        }
    }
}
