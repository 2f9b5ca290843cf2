/*
 * Holds an integer AutoID and a Year_Name string. When converted to text, it shows only the
 * Year_Name.
 */
package com.eldania.dcrrishlen.Model;

public class SessionModel {
    int  AutoID  ;
    String  Year_Name;

    public int getAutoID() {
        return AutoID;
    }

    public void setAutoID(int autoID) {
        AutoID = autoID;
    }

    public String getYear_Name() {
        return Year_Name;
    }

    public void setYear_Name(String year_Name) {
        Year_Name = year_Name;
    }

    public SessionModel(int autoID, String year_Name) {
        AutoID = autoID;
        Year_Name = year_Name;
    }

    /**
     * The text a picker row shows and writes into its field.
     */
    @Override
    public String toString() {
        // Returns null if Year_Name is null. AutoID is left out of the text.
        return Year_Name;
    }
}
