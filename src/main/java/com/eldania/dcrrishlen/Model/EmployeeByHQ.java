/*
 * Holds an employee's name with an integer LedgerAutoID. The constructor sets both, and the
 * setters replace either one without any check.
 */
package com.eldania.dcrrishlen.Model;

public class EmployeeByHQ {
    int LedgerAutoID;
    String EmployeeName;

    public int getLedgerAutoID() {
        return LedgerAutoID;
    }

    public void setLedgerAutoID(int ledgerAutoID) {
        LedgerAutoID = ledgerAutoID;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public EmployeeByHQ(int ledgerAutoID, String employeeName) {
        LedgerAutoID = ledgerAutoID;
        EmployeeName = employeeName;
    }
}
