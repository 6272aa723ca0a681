/*
 * Stores and reads health check report rows in the fullcheckreport SQLite table through a
 * ReportDBHelper connection. open() gets a writable database and adds the DATE and READ columns
 * when the table's schema does not mention them. Reads copy cursor values by position into
 * ReportInfo objects, one row per object. Writes insert one row, mark one row read by its _ID, or
 * delete every row. close() releases the helper.
 */
package com.lanrelor.rubik.healthrecords.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Wraps the fullcheckreport table. open() must run before any other method, because every query
 * goes through db and only open() sets it.
 */
public class ReportInfoHelper {
    /**
     * Writable connection taken from dbHelper; it is null until open() assigns it, and every
     * query, insert, update and delete goes through it.
     */
    private SQLiteDatabase db;
    private Context context;
    /**
     * Created in open(); close() skips it while null, so calling close() before open() does
     * nothing.
     */
    private ReportDBHelper dbHelper;

    public ReportInfoHelper(Context _context) {
        this.context = _context;
    }

    /**
     * 打开数据库的读写连接，并补齐缺少的 DATE、READ 列
     */
    public ReportInfoHelper open() {
        // The database is opened first because isColumnExist below queries through db.
        dbHelper = new ReportDBHelper(context);
        db = dbHelper.getWritableDatabase();
        // Each column is added only when isColumnExist finds no mention of it in the table's
        // CREATE statement, so after the first upgrade, later open() calls leave the schema
        // unchanged.
        if (!isColumnExist("fullcheckreport", "DATE")) {
            execSQL("alter table fullcheckreport add DATE text");
        }
        if (!isColumnExist("fullcheckreport", "READ")) {
            // SQLite fills rows that already exist with the default 1, so reports stored before
            // this column existed count as read and are left out of getAccessHaveRead.
            execSQL("alter table fullcheckreport add READ integer default 1");
        }
        return this;
    }

    /**
     * 统计某用户未读报告的数量
     */
    public int getAccessHaveRead(String USERID) {

        // Only rows whose READ is exactly 0 are counted; rows set to 1 by update() or by the
        // column default drop out.
        String where = "USERID=? and READ=0";
        // String.valueOf turns a null USERID into the text "null", so the query then matches only
        // rows storing that text.
        String[] whereValue = {String.valueOf(USERID)};
        Cursor cursor = db.query("fullcheckreport",
                ReportInfoColumn.PROJECTION,
                where, whereValue, null, null, null);
        // The row count is the answer, so no row is read before the cursor is closed.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * 关闭数据库连接
     */
    public void close() {
        if (dbHelper != null)
            dbHelper.close();
    }

    /**
     * 保存一条报告信息
     */
    public long create(ReportInfo reportInfo) {
        ContentValues values = new ContentValues();
        values.put("USERID",
                reportInfo.getUSERID());
        values.put("REPORTNAME",
                reportInfo.getNAME());
        values.put("REPORTTYPE",
                reportInfo.getTYPE());
        values.put("BARCODE",
                reportInfo.getBARCODE());
        values.put("SAMPLEID",
                reportInfo.getSAMPLEID());
        values.put("DATE", reportInfo.getDATE());
        values.put("READ", reportInfo.getREAD());
        // Returns the new row id, or -1 when SQLite rejects the insert; the ID field of reportInfo
        // is not written.
        return db.insert("fullcheckreport", null,
                values);
    }

    /**
     * 查询所有报告信息
     */
    public ArrayList<ReportInfo> getAccessInfos() {
        ArrayList<ReportInfo> mArrayList = new ArrayList<ReportInfo>();
        Cursor cursor = db.query("fullcheckreport",
                ReportInfoColumn.PROJECTION, null, null, null, null, null);
        ReportInfo reportInfo;
        // Rows map by their position in ReportInfoColumn.PROJECTION: 0 ID, 1 USERID, 2 name, 3
        // type, 4 barcode, 5 sample id as int, 6 date, 7 READ as int. An empty result returns an
        // empty list.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                reportInfo = new ReportInfo();
                reportInfo.setID(cursor.getString(0));
                reportInfo.setNAME(cursor.getString(2));
                reportInfo.setTYPE(cursor.getString(3));
                reportInfo.setUSERID(cursor.getString(1));
                reportInfo.setBARCODE(cursor.getString(4));
                reportInfo.setSAMPLEID(cursor.getInt(5));
                reportInfo.setDATE(cursor.getString(6));
                reportInfo.setREAD(cursor.getInt(7));
                mArrayList.add(reportInfo);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return mArrayList;
    }

    /**
     * 查询最后一条报告信息，没有时返回 null
     */
    public ReportInfo getAccessInfo() {
        ReportInfo reportInfo = null;
        Cursor cursor = db.query("fullcheckreport",
                ReportInfoColumn.PROJECTION, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            // The query has no ORDER BY, so the row taken is the last one SQLite returns; an empty
            // table yields null.
            cursor.moveToLast();
            reportInfo = new ReportInfo();
            reportInfo.setID(cursor.getString(0));
            reportInfo.setNAME(cursor.getString(2));
            reportInfo.setTYPE(cursor.getString(3));
            reportInfo.setUSERID(cursor.getString(1));
            reportInfo.setBARCODE(cursor.getString(4));
            reportInfo.setSAMPLEID(cursor.getInt(5));
            reportInfo.setDATE(cursor.getString(6));
            reportInfo.setREAD(cursor.getInt(7));
        }
        cursor.close();
        return reportInfo;
    }

    /**
     * 通过用户ID查询报告信息
     */
    public ArrayList<ReportInfo> getAccessInfo(String userID) {
        ArrayList<ReportInfo> mArrayList = new ArrayList<ReportInfo>();
        String where = "USERID=?";
        // Same positional mapping as getAccessInfos, limited to one user; a null userID also
        // becomes the text "null" here.
        String[] whereValue = {String.valueOf(userID)};
        Cursor cursor = db.query("fullcheckreport",
                ReportInfoColumn.PROJECTION,
                where, whereValue, null, null, null);
        ReportInfo reportInfo;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                reportInfo = new ReportInfo();
                reportInfo.setID(cursor.getString(0));
                reportInfo.setNAME(cursor.getString(2));
                reportInfo.setTYPE(cursor.getString(3));
                reportInfo.setUSERID(cursor.getString(1));
                reportInfo.setBARCODE(cursor.getString(4));
                reportInfo.setSAMPLEID(cursor.getInt(5));
                reportInfo.setDATE(cursor.getString(6));
                reportInfo.setREAD(cursor.getInt(7));
                mArrayList.add(reportInfo);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return mArrayList;
    }

    /**
     * 通过条码查询报告信息，有多条时返回最后一条
     */
    public ReportInfo getAccessInfoByBarcode(String barcode) {
        ReportInfo reportInfo = null;
        String where = "BARCODE=?";
        String[] whereValue = {String.valueOf(barcode)};
        Cursor cursor = db.query("fullcheckreport",
                ReportInfoColumn.PROJECTION,
                where, whereValue, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Each matching row overwrites reportInfo, so when two rows share a barcode, the
            // second one returned is the result; no match leaves null.
            while (!cursor.isAfterLast()) {
                reportInfo = new ReportInfo();
                reportInfo.setID(cursor.getString(0));
                reportInfo.setNAME(cursor.getString(2));
                reportInfo.setTYPE(cursor.getString(3));
                reportInfo.setUSERID(cursor.getString(1));
                reportInfo.setBARCODE(cursor.getString(4));
                reportInfo.setSAMPLEID(cursor.getInt(5));
                reportInfo.setDATE(cursor.getString(6));
                reportInfo.setREAD(cursor.getInt(7));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return reportInfo;
    }

    /**
     * 删除所有报告信息
     */
    public boolean delete() {
        // A null where clause removes every row and returns how many went, so an already empty
        // table gives false.
        int flag = db.delete("fullcheckreport", null, null);
        return flag > 0;
    }

    /**
     * 通过ID将报告标记为已读
     */
    public boolean update(String ID) {
        ContentValues cv = new ContentValues();
        cv.put("READ", 1);
        // Sets READ to 1 on the row whose _ID equals ID; false means no row had that id.
        String where = "_ID=?";
        String[] whereValue = {ID};
        int flag = db.update("fullcheckreport", cv, where,
                whereValue);
        return flag > 0;
    }

    /**
     * 检测某表列是否存在
     */
    public boolean isColumnExist(String tableName, String columnName) {
        boolean result = false;
        // A null table name returns false at once; a null columnName throws inside the try below
        // and also ends as false.
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // Searches the table's stored CREATE text for the column name as a substring. LIKE
            // compares ASCII letters without regard to case, so "read" and "READ" both match, and
            // a longer name that contains it also counts.
            String sql = "select count(1) as c from sqlite_master where type ='table' and name ='"
                    + tableName.trim()
                    + "' and sql like '%"
                    + columnName.trim() + "%'";
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
        // Any exception, including one from a db that open() has not set yet, leaves result false.
        return result;
    }

    /**
     * 执行语句
     */
    public void execSQL(String sql) {
        // Runs a statement that returns no rows; an SQL error propagates to the caller, and in
        // open() that stops the column upgrade.
        db.execSQL(sql);
    }
}
