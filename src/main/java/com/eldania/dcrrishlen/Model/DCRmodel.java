/*
 * Holds one record with an integer AutoID, a reference number, an entry date, a working type, an
 * area name and an approval flag. The constructor sets all six fields at once. The getters and
 * setters then read or replace each field on its own with no checks, so null strings pass straight
 * through.
 */
package com.eldania.dcrrishlen.Model;

public class DCRmodel {
    /**
     * These fields have no access modifier, so any class in the same package can read or change
     * them directly without going through the setters.
     */
    int AutoID;
    String RefNo;
    String EntryDate;
    String WorkingType;
    String AreaName ;
    /**
     * The accessors below use the boolean pair isApproved and setApproved instead of repeating the
     * field name.
     */
    boolean IsApproved;

    public int getAutoID() {
        return AutoID;
    }

    public void setAutoID(int autoID) {
        AutoID = autoID;
    }

    public String getRefNo() {
        return RefNo;
    }

    public void setRefNo(String refNo) {
        RefNo = refNo;
    }

    public String getEntryDate() {
        return EntryDate;
    }

    public void setEntryDate(String entryDate) {
        EntryDate = entryDate;
    }

    public String getWorkingType() {
        return WorkingType;
    }

    public void setWorkingType(String workingType) {
        WorkingType = workingType;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public boolean isApproved() {
        return IsApproved;
    }

    public void setApproved(boolean approved) {
        IsApproved = approved;
    }

    public DCRmodel(int autoID, String refNo, String entryDate, String workingType, String areaName, boolean isApproved) {
        AutoID = autoID;
        RefNo = refNo;
        EntryDate = entryDate;
        WorkingType = workingType;
        AreaName = areaName;
        IsApproved = isApproved;
    }
}
