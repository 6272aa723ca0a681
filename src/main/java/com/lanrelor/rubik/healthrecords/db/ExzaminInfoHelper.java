/*
 * Inserts, queries, marks and deletes ExzaminInfo rows in the exzaminreport table. open() gets the
 * writable database from ExzaminDBHelper, then adds the DATE and READ columns when isColumnExist
 * does not find them. This lets tables created before those columns existed gain them. update sets
 * READ to 1 for a sample id, and getAccessHaveRead counts a user's rows whose READ is 0. Reads map
 * cursor columns by position in the table's order.
 */
package com.lanrelor.rubik.healthrecords.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Reads and writes the exzaminreport table. Call open() first, because db is only set there.
 */
public class ExzaminInfoHelper {
    private Context context;

    private SQLiteDatabase db;

    private ExzaminDBHelper dbHelper;

    public ExzaminInfoHelper(Context context) {
        this.context = context;
    }

    public ExzaminInfoHelper open() {
        dbHelper = new ExzaminDBHelper(context);
        db = dbHelper.getWritableDatabase();
        // The check runs on every open, but ALTER TABLE runs only when a column is missing.
        if (!isColumnExist(ExzaminDBHelper.ACCESSLIB_TABLE,
                "DATE")) {
            execSQL("alter table " + ExzaminDBHelper.ACCESSLIB_TABLE
                    + " add DATE text");
        }
        if (!isColumnExist(ExzaminDBHelper.ACCESSLIB_TABLE,
                "READ")) {
            // With DEFAULT 1, rows that existed before READ was added read as 1 and are not
            // counted by getAccessHaveRead.
            execSQL("alter table " + ExzaminDBHelper.ACCESSLIB_TABLE
                    + " add READ integer default 1");
        }
        return this;
    }

    public void close() {
        if (dbHelper != null) {
            dbHelper.close();

        }
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails.
     */
    public long create(ExzaminInfo exzaminInfo) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("USERID", exzaminInfo.getUSERID());
        initialValues.put("NAME", exzaminInfo.getNAME());
        initialValues.put("VALUE", exzaminInfo.getVALUE());
        initialValues.put("STATE", exzaminInfo.getSTATE());
        initialValues.put("RESULT", exzaminInfo.getRESULT());
        initialValues.put("TIME", exzaminInfo.getTIME());
        initialValues.put("SAMPLEID", exzaminInfo.getSAMPLEID());
        initialValues.put("DATE", exzaminInfo.getDATE());
        initialValues.put("READ", exzaminInfo.getREAD());

        return db.insert(ExzaminDBHelper.ACCESSLIB_TABLE, null,
                initialValues);
    }

    public int getAccessHaveRead(String userID) {
        // The count is the cursor's row count. For example, three rows for the user with READ
        // values 0, 1 and 0 give 2.
        String where = "USERID=?" + " and "
                + "READ" + "=0";
        String[] whereValue = { String.valueOf(userID) };
        Cursor cursor = db.query(ExzaminDBHelper.ACCESSLIB_TABLE,
                ExzaminInfoColumn.PROJECTION, where, whereValue, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public ArrayList<ExzaminInfo> getAccessInfos() {
        // 记录容器
        ArrayList<ExzaminInfo> items = new ArrayList<ExzaminInfo>();

        // A null selection returns every user's rows.
        Cursor cursor = db.query(ExzaminDBHelper.ACCESSLIB_TABLE,
                ExzaminInfoColumn.PROJECTION, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();// 将游标移动到第一行 ，避免指向空
            while (!cursor.isAfterLast()) {// while循环如果是在最後一行记录上执行，当执行到这个方法的时候返回false
                ExzaminInfo item = new ExzaminInfo();// 创建记录对象
                item.setUSERID(cursor.getString(1));
                item.setNAME(cursor.getString(2));
                item.setVALUE(cursor.getString(3));
                // STATE is read from index 6 before TIME and RESULT at 4 and 5. The indexes follow
                // the table order, not the order of the setter calls.
                item.setSTATE(cursor.getString(6));
                item.setTIME(cursor.getString(4));
                item.setRESULT(cursor.getString(5));
                item.setSAMPLEID(cursor.getInt(7));
                item.setDATE(cursor.getString(8));
                item.setREAD(cursor.getInt(9));

                // 查询游标移到下一个
                items.add(item);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return items;
    }

    /**
     * Returns the last row of an unfiltered query with no ORDER BY, or null when the table is
     * empty.
     */
    public ExzaminInfo getAccessInfo() {
        // 记录容器
        ExzaminInfo item = null;

        Cursor cursor = db.query(ExzaminDBHelper.ACCESSLIB_TABLE,
                ExzaminInfoColumn.PROJECTION, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToLast();
            item = new ExzaminInfo();// 创建记录对象
            item.setUSERID(cursor.getString(1));
            item.setNAME(cursor.getString(2));
            item.setVALUE(cursor.getString(3));
            item.setSTATE(cursor.getString(6));
            item.setTIME(cursor.getString(4));
            item.setRESULT(cursor.getString(5));
            item.setSAMPLEID(cursor.getInt(7));
            item.setDATE(cursor.getString(8));
            item.setREAD(cursor.getInt(9));
        }

        cursor.close();

        return item;
    }

    public ArrayList<ExzaminInfo> getAccessInfo(String userID) {
        // 记录容器
        ArrayList<ExzaminInfo> items = new ArrayList<ExzaminInfo>();
        // Returns an empty list when the user has no rows. The cursor is closed on both paths.
        String where = "USERID=?";
        String[] whereValue = { String.valueOf(userID) };
        Cursor cursor = db.query(ExzaminDBHelper.ACCESSLIB_TABLE,
                ExzaminInfoColumn.PROJECTION, where, whereValue, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();// 将游标移动到第一行 ，避免指向空
            while (!cursor.isAfterLast()) {// while循环如果是在最後一行记录上执行，当执行到这个方法的时候返回false
                ExzaminInfo item = new ExzaminInfo();// 创建记录对象
                item.setUSERID(cursor.getString(1));
                item.setNAME(cursor.getString(2));
                item.setVALUE(cursor.getString(3));
                item.setSTATE(cursor.getString(6));
                item.setTIME(cursor.getString(4));
                item.setRESULT(cursor.getString(5));
                item.setSAMPLEID(cursor.getInt(7));
                item.setDATE(cursor.getString(8));
                item.setREAD(cursor.getInt(9));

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

    public ExzaminInfo getAccessInfoByBarcode(String barcode) {
        // 记录容器
        ExzaminInfo item = null;
        // The barcode is matched against the RESULT column.
        String where = "RESULT=?";
        String[] whereValue = { String.valueOf(barcode) };
        Cursor cursor = db.query(ExzaminDBHelper.ACCESSLIB_TABLE,
                ExzaminInfoColumn.PROJECTION, where, whereValue, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();// 将游标移动到第一行 ，避免指向空
            // Each matching row overwrites item, so the method returns the last match, or null
            // when none match.
            while (!cursor.isAfterLast()) {// while循环如果是在最後一行记录上执行，当执行到这个方法的时候返回false
                item = new ExzaminInfo();// 创建记录对象
                item.setUSERID(cursor.getString(1));
                item.setNAME(cursor.getString(2));
                item.setVALUE(cursor.getString(3));
                item.setSTATE(cursor.getString(6));
                item.setTIME(cursor.getString(4));
                item.setRESULT(cursor.getString(5));
                item.setSAMPLEID(cursor.getInt(7));
                item.setDATE(cursor.getString(8));
                item.setREAD(cursor.getInt(9));

                // 查询游标移到下一个
                cursor.moveToNext();
            }
        } else {
            cursor.close();
            return item;
        }
        cursor.close();
        return item;
    }

    public boolean delete() {
        // A null where clause removes every row in the table.
        int r = db.delete(ExzaminDBHelper.ACCESSLIB_TABLE, null, null);
        return r > 0;
    }

    public boolean update(int sampleId) {

        ContentValues cv = new ContentValues();
        // Every row with this SAMPLEID gets READ set to 1. The method returns true when at least
        // one row changed.
        cv.put("READ", 1);

        String where = "SAMPLEID" + "=?";

        String[] whereValue = { String.valueOf(sampleId) };

        int r = db
                .update(ExzaminDBHelper.ACCESSLIB_TABLE, cv, where, whereValue);
        return r > 0;
    }

    public boolean isColumnExist(String tableName, String columnName) {
        boolean result = false;
        if (tableName == null) {
            return false;
        }

        try {

            // Searches the stored CREATE text of the table with LIKE '%column%'. This is a
            // substring match and ignores ASCII case, so any column or type whose text contains
            // the name also counts as a match.
            String sql = "select count(1) as c from sqlite_master where type ='table' and name =?"
                    + " and sql like ?";
            String[] sqlArgs = { tableName.trim(),
                    "%" + columnName.trim() + "%" };
            Cursor cursor = db.rawQuery(sql, sqlArgs);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();

        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Runs the SQL with no bound arguments; open() uses it for its ALTER TABLE statements.
     */
    public void execSQL(String sql) {
        db.execSQL(sql);
    }

}
