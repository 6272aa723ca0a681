/*
 * Opens or creates fullcheckreport.db and builds the fullcheckreport table on first creation. The
 * table holds user, report name and type, barcode, sample id, date and read columns.
 */
package com.lanrelor.rubik.healthrecords.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReportDBHelper extends SQLiteOpenHelper {

    // 数据库版本
    public static final int DATABASE_VERSION = 2;
    // 数据库名称
    public static final String DATABASE_NAME = "fullcheckreport.db";

    /**
     * Public so that other classes can name the same table.
     */
    public static final String ACCESSLIB_TABLE = "fullcheckreport";
    // 创建表
    private static final String CREATE_ACCESSINFO_LIB = "CREATE TABLE "
            + ACCESSLIB_TABLE + " (" + "_id"
            + " integer primary key autoincrement,"
            + "USERID" + " text," + "REPORTNAME"
            + " text," + "REPORTTYPE" + " text,"
            + "BARCODE" + " text,"+"SAMPLEID"
            +" integer,"+"DATE"+" text,"+"READ"
            +" integer)";

    public ReportDBHelper(Context context) {
        // 当调用getWritableDatabase()时，如果没有出现该数据库，则调用onCreate方法创建数据库。
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {// 创建表
        db.execSQL(CREATE_ACCESSINFO_LIB);
    }

    /**
     * The version is 2, so a database still at version 1 triggers this method. Its empty body
     * leaves that table as it was, while new installs get the full schema from onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
