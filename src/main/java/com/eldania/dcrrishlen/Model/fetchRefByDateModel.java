/*
 * Pairs an integer autoId with a reference number string. When converted to text, it shows only
 * the reference number.
 */
package com.eldania.dcrrishlen.Model;

public class fetchRefByDateModel {
    int autoId ;
    String RefNo;

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public String getRefNo() {
        return RefNo;
    }

    public void setRefNo(String refNo) {
        RefNo = refNo;
    }

    public fetchRefByDateModel(int autoId, String refNo) {
        this.autoId = autoId;
        RefNo = refNo;
    }

    /**
     * The text a picker row shows and writes into its field.
     */
    @Override
    public String toString() {
        // Returns null when RefNo is null. The autoId stays out of the text.
        return RefNo;
    }
}
