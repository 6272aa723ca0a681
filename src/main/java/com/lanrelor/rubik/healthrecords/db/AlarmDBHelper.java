/*
 * Opens or creates alarm.db and builds its alarm table on first creation; AlarmDBManager reads
 * that table by column position.
 */
package com.lanrelor.rubik.healthrecords.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class AlarmDBHelper extends SQLiteOpenHelper {
    /**
     * The database stays at version 1. onUpgrade has an empty body, so raising this value would
     * leave any existing table unchanged.
     */
    public static final int DBVERSION = 1;
    public AlarmDBHelper(Context context){
        super(context, "alarm.db", null, DBVERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns 0 to 8 here are the same positions AlarmDBManager passes to getInt and
        // getString.
        db.execSQL("CREATE TABLE alarm ("
                + "_ID integer primary key autoincrement,"
                + "USER_ID text,"
                + "DRUG_NAME text,"
                + "START_DAY text,"
                + "NEXT_DAY text,"
                + "TIME text,"
                + "RATE text,"
                + "IS_OPEN text,"
                + "USER_FLAG text)");
        Log.e("create_table", "success");
    }

}
