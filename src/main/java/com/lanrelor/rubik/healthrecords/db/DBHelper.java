/*
 * Opens or creates fullcheck.db and creates its fulldetail table the first time the database is
 * opened; AccessInfoHelper reads and writes that table.
 */
package com.lanrelor.rubik.healthrecords.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    // 数据库版本
    public static final int DATABASE_VERSION = 1;
    // 数据库名称
    public static final String DATABASE_NAME = "fullcheck.db";

    /**
     * Public so that AccessInfoHelper names the same table in every query.
     */
    public static final String ACCESSLIB_TABLE = "fulldetail";
    // 创建表
    private static final String CREATE_ACCESSINFO_LIB = "CREATE TABLE "
            + ACCESSLIB_TABLE + " (" + "_id"
            + " integer primary key autoincrement," + "NAME"
            + " text," + "VALUE" + " text,"
            + "STATUE" + " text," + "LOW"
            + " text," + "HIGH" + " text,"
            + "UNIT" + " text," + "REPORTID"
            + " text)";

    public DBHelper(Context context) {
        // 当调用getWritableDatabase()时，如果没有出现该数据库，则调用onCreate方法创建数据库。
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {// 创建表
        // LOW comes before HIGH in this statement, and AccessInfoHelper's cursor indexes 4 and 5
        // depend on that order.
        db.execSQL(CREATE_ACCESSINFO_LIB);
    }

    /**
     * The database is still at version 1, so this empty method does not run yet.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
