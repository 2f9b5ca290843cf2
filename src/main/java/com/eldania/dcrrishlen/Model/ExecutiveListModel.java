package com.eldania.dcrrishlen.Model;

/**
 * One executive under the signed-in employee (FetchExecutiveList EmployeeID and EmployeeName).
 */
public class ExecutiveListModel {
    int employeeID;
    String employeeName;

    public ExecutiveListModel(int employeeID, String employeeName) {
        this.employeeID = employeeID;
        this.employeeName = employeeName;
    }

    public int getEmployeeID() {
        return employeeID;
    }

    /**
     * The text a picker row shows and writes into its field.
     */
    @Override
    public String toString() {
        return employeeName;
    }
}
