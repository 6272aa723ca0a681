/*
 * Opens or creates exzaminreport.db and builds the exzaminreport table on first open.
 * ExzaminInfoHelper uses the table and adds DATE or READ later if an existing table lacks them.
 */
package com.lanrelor.rubik.healthrecords.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ExzaminDBHelper extends SQLiteOpenHelper{

    // 数据库版本
    public static final int DATABASE_VERSION = 1;
    // 数据库名称
    public static final String DATABASE_NAME = "exzaminreport.db";

    /**
     * Public so that ExzaminInfoHelper's queries and ALTER statements name the same table.
     */
    public static final String ACCESSLIB_TABLE = "exzaminreport";
    // 创建表
    private static final String CREATE_ACCESSINFO_LIB = "CREATE TABLE "
            + ACCESSLIB_TABLE + " (" + "_id"
            + " integer primary key autoincrement," + "USERID"
            + " text," + "NAME" + " text,"
            + "VALUE" + " text," + "TIME"
            + " text," + "RESULT" + " text,"
            + "STATE" + " text,"+"SAMPLEID"
            +" integer,"+"DATE"+" text,"+"READ"
            +" integer)";

    public ExzaminDBHelper(Context context) {
        // 当调用getWritableDatabase()时，如果没有出现该数据库，则调用onCreate方法创建数据库。
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {// 创建表
        // The column order here is _id, USERID, NAME, VALUE, TIME, RESULT, STATE, SAMPLEID, DATE,
        // READ. ExzaminInfoHelper reads rows using these positions.
        db.execSQL(CREATE_ACCESSINFO_LIB);
    }
    
    /**
     * The version is still 1, so this empty method does not run yet.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
