/*
 * Plain holder for one report row with eight fields, where SAMPLEID and READ are ints and the rest
 * are Strings, including ID. ReportInfoColumn names its columns REPORTNAME and REPORTTYPE where
 * this class has NAME and TYPE, so code copying between a cursor and this class must map those two
 * names by hand rather than by matching names.
 */
package com.lanrelor.rubik.healthrecords.db;

/**
 * fullcheckreport 表的一行。
 */
public class ReportInfo {
    private String ID;
    private String USERID;
    private String NAME;
    private String TYPE;
    private String BARCODE;
    private int SAMPLEID;
    private String DATE;
    private int READ;

    public void setID(String ID) {
        this.ID = ID;
    }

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

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getBARCODE() {
        return BARCODE;
    }

    public void setBARCODE(String BARCODE) {
        this.BARCODE = BARCODE;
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
