/*
 * Eight column names with _id first; a query given this array returns its columns in this order.
 */
package com.lanrelor.rubik.healthrecords.db;

/**
 * fullcheckreport 表的列，按建表顺序。
 */
public class ReportInfoColumn {
    public static final String[] PROJECTION = {"_id", "USERID", "REPORTNAME", "REPORTTYPE", "BARCODE", "SAMPLEID", "DATE", "READ"};
}
