/*
 * Ten column names with _id first; a query given this array returns its columns in this order.
 */
package com.lanrelor.rubik.healthrecords.db;

/**
 * exzaminreport 表的列，按建表顺序。
 */
public class ExzaminInfoColumn {
    public static final String[] PROJECTION = {"_id", "USERID", "NAME", "VALUE", "TIME", "RESULT", "STATE", "SAMPLEID", "DATE", "READ"};
}
