/*
 * Holds one row's values as plain fields, each with a getter and a setter, and nothing here checks
 * or converts them. Field names match the column names in ExzaminInfoColumn.PROJECTION except that
 * no field holds _id, so code that fills an instance from a cursor keeps no row key. SAMPLEID and
 * READ are ints and every other field is a String, so all fields start as null or 0 until set.
 */
package com.lanrelor.rubik.healthrecords.db;

/**
 * exzaminreport 表的一行。
 */
public class ExzaminInfo {
    private String USERID;
    private String NAME;
    private String VALUE;
    private String TIME;
    private String RESULT;
    private String STATE;
    private int SAMPLEID;
    private String DATE;
    private int READ;

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getVALUE() {
        return VALUE;
    }

    public void setVALUE(String VALUE) {
        this.VALUE = VALUE;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public int getSAMPLEID() {
        return SAMPLEID;
    }

    public void setSAMPLEID(int SAMPLEID) {
        this.SAMPLEID = SAMPLEID;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public int getREAD() {
        return READ;
    }

    public void setREAD(int READ) {
        this.READ = READ;
    }
}
