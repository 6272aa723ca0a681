package com.lanrelor.rubik.healthrecords.model;

/**
 * 只作 DrugRemindActivity.onLoadFinish 的参数类型。
 */
public class CheckAddModel {
}
