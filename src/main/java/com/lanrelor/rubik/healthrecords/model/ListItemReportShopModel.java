/*
 * Only wraps ShopItem, a plain holder whose two fields start null.
 */
package com.lanrelor.rubik.healthrecords.model;

/**
 * 报告购物车。
 */
public class ListItemReportShopModel {

    public static class ShopItem {
        public String report_no;
        public String test_name;
    }
}
