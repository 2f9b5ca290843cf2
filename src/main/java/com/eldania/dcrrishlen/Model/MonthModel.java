package com.eldania.dcrrishlen.Model;

/**
 * One month of the pickers: id 1 to 12 and its name.
 */
public class MonthModel {
    int monthId;
    String monthName;

    public MonthModel(int monthId, String monthName) {
        this.monthId = monthId;
        this.monthName = monthName;
    }

    public int getMonthId() {
        return monthId;
    }

    public String getMonthName() {
        return monthName;
    }

    /**
     * The text a picker row shows and writes into its field.
     */
    @Override
    public String toString() {
        return monthName;
    }
}
