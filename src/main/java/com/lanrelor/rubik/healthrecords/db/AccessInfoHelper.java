/*
 * Inserts, updates, lists and deletes FullCheckInfo rows in the fulldetail table that DBHelper
 * creates. open() builds a DBHelper and stores its writable database in db, and every other method
 * runs its SQL through that field until close() releases the helper. Both read methods turn each
 * cursor row into a FullCheckInfo by column position, not by column name. Those positions assume
 * the projection lists _id first and then the columns in the table's own order.
 */
package com.lanrelor.rubik.healthrecords.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Reads and writes rows of DBHelper's fulldetail table. Call open() before any other method,
 * because db is only set there.
 */
public class AccessInfoHelper {
    private Context context;

    private SQLiteDatabase db;

    private DBHelper dbHelper;

    public AccessInfoHelper(Context context) {
        this.context = context;
    }

    public AccessInfoHelper open() {
        // On the first call for a device, getWritableDatabase runs DBHelper.onCreate, which
        // creates the fulldetail table.
        dbHelper = new DBHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        if (dbHelper != null) {
            dbHelper.close();

        }
    }

    /**
     * Leaves _id unset so SQLite assigns the next autoincrement value. Returns the new row id from
     * SQLiteDatabase.insert, or -1 when the insert fails.
     */
    public long create(FullCheckInfo fullCheckInfo) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("NAME", fullCheckInfo.getName());
        initialValues.put("VALUE", fullCheckInfo.getValue());
        initialValues.put("STATUE", fullCheckInfo.getStatue());
        initialValues.put("HIGH", fullCheckInfo.getHigh());
        initialValues.put("LOW", fullCheckInfo.getLow());
        initialValues.put("UNIT", fullCheckInfo.getUnit());
        initialValues.put("REPORTID",
                fullCheckInfo.getReportId());
        return db.insert(DBHelper.ACCESSLIB_TABLE, null, initialValues);
    }

    public boolean update(FullCheckInfo fullCheckInfo) {
        ContentValues args = new ContentValues();
        args.put("NAME", fullCheckInfo.getName());
        args.put("VALUE", fullCheckInfo.getValue());
        args.put("STATUE", fullCheckInfo.getStatue());
        args.put("HIGH", fullCheckInfo.getHigh());
        args.put("LOW", fullCheckInfo.getLow());
        args.put("UNIT", fullCheckInfo.getUnit());
        args.put("REPORTID",
                fullCheckInfo.getReportId());

        // Rows are matched only by REPORTID, so every row sharing that report id gets the same
        // values. The method returns true when at least one row changed.
        String where = "REPORTID=?";
        String[] whereValue = { String.valueOf(fullCheckInfo.getReportId()) };
        return db.update(DBHelper.ACCESSLIB_TABLE, args, where, whereValue) > 0;
    }

    public ArrayList<FullCheckInfo> getAccessInfos() {
        // 记录容器
        ArrayList<FullCheckInfo> items = new ArrayList<FullCheckInfo>();

        // A null selection reads every row, in whatever order SQLite returns them.
        Cursor cursor = db.query(DBHelper.ACCESSLIB_TABLE,
                AccessInfoColumn.PROJECTION, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();// 将游标移动到第一行 ，避免指向空
            while (!cursor.isAfterLast()) {// while循环如果是在最後一行记录上执行，当执行到这个方法的时候返回false
                FullCheckInfo item = new FullCheckInfo();// 创建记录对象
                // Index 0 is _id, so reading starts at 1. Indexes 4 and 5 are LOW and HIGH,
                // following the table order, which is the reverse of the HIGH-then-LOW order used
                // in create.
                item.setName(cursor.getString(1));
                item.setValue(cursor.getString(2));
                item.setStatue(cursor.getString(3));
                item.setLow(cursor.getString(4));
                item.setHigh(cursor.getString(5));
                item.setUnit(cursor.getString(6));
                item.setReportId(cursor.getString(7));

                items.add(item);
                cursor.moveToNext();// 将游标移动到下一行
            }
        }

        cursor.close();

        return items;
    }

    /**
     * Returns only rows whose REPORTID equals reportID, or an empty list when none match.
     * String.valueOf turns a null reportID into the text "null", so it matches that text and not
     * SQL NULL.
     */
    public ArrayList<FullCheckInfo> getAccessInfo(String reportID) {
        // 记录容器
        ArrayList<FullCheckInfo> items = new ArrayList<FullCheckInfo>();
        String where = "REPORTID=?";
        String[] whereValue = { String.valueOf(reportID) };
        Cursor cursor = db.query(DBHelper.ACCESSLIB_TABLE,
                AccessInfoColumn.PROJECTION, where, whereValue, null, null,
                null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();// 将游标移动到第一行 ，避免指向空
            while (!cursor.isAfterLast()) {// while循环如果是在最後一行记录上执行，当执行到这个方法的时候返回false
                FullCheckInfo item = new FullCheckInfo();// 创建记录对象
                item.setName(cursor.getString(1));
                item.setValue(cursor.getString(2));
                item.setStatue(cursor.getString(3));
                item.setLow(cursor.getString(4));
                item.setHigh(cursor.getString(5));
                item.setUnit(cursor.getString(6));
                item.setReportId(cursor.getString(7));

                // 查询游标移到下一个
                items.add(item);
                cursor.moveToNext();
            }
        } else {
            cursor.close();
            return items;
        }
        cursor.close();
        return items;
    }

    public boolean delete() {
        // A null where clause removes every row in fulldetail.
        int r = db.delete(DBHelper.ACCESSLIB_TABLE, null, null);
        return r > 0;
    }
}
