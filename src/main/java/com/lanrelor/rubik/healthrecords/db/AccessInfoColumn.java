/*
 * Holds one table's column names in a fixed order, so when used as a query projection, each array
 * index matches the cursor column index.
 */
package com.lanrelor.rubik.healthrecords.db;

/**
 * fulldetail 表的列，按建表顺序。
 */
public class AccessInfoColumn {
    public static final String[] PROJECTION = {"_id", "NAME", "VALUE", "STATUE", "LOW", "HIGH", "UNIT", "REPORTID"};
}
