package com.eldania.dcrrishlen.Model;

/**
 * Accessor names follow the field spelling AutOID, and the year itself is a String.
 */
public class YearModel {
    int AutOID;
    String Year;

    public int getAutOID() {
        return AutOID;
    }

    public void setAutOID(int autOID) {
        AutOID = autOID;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public YearModel(int autOID, String year) {
        AutOID = autOID;
        Year = year;
    }

    /**
     * The text a picker row shows and writes into its field.
     */
    @Override
    public String toString() {
        return Year;
    }
}
