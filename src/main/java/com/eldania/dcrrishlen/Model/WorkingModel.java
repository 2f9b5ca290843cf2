package com.eldania.dcrrishlen.Model;

/**
 * One colleague to work with (FetchWorkingWith UnderEmployeeName and UnderEmployeeID).
 */
public class WorkingModel {
    String employeeName;
    int employeeId;

    public WorkingModel(String employeeName, int employeeId) {
        this.employeeName = employeeName;
        this.employeeId = employeeId;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    /**
     * The text a picker row shows and writes into its field.
     */
    @Override
    public String toString() {
        return employeeName;
    }
}
