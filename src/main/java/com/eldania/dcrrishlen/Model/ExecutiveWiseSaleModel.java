/*
 * Holds one invoice row exactly as its constructor receives it, with a getter per field. invDate
 * and grandTotal stay Strings, so any date handling or arithmetic on them is left to the caller.
 */
package com.eldania.dcrrishlen.Model;

/**
 * One sales invoice of the executive's ledger (FetchExecutiveWiseSale). get$id returns the row's "$id".
 */
public class ExecutiveWiseSaleModel {
    int autoID;
    String invNo;
    String invDate;
    String partyName;
    String grandTotal;
    /**
     * $id is a legal Java identifier, so the field and get$id can keep the JSON key's own name.
     */
    String $id;

    public ExecutiveWiseSaleModel(int autoID, String invNo, String invDate, String partyName, String grandTotal, String $id) {
        this.autoID = autoID;
        this.invNo = invNo;
        this.invDate = invDate;
        this.partyName = partyName;
        this.grandTotal = grandTotal;
        this.$id = $id;
    }

    public String get$id() {
        return $id;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getInvDate() {
        return invDate;
    }

    public String getInvNo() {
        return invNo;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public int getAutoID() {
        return autoID;
    }
}
