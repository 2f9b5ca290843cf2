package com.eldania.dcrrishlen.Model;

/**
 * One destination area of a headquarter (FetchHQArea Name and AutoID).
 */
public class ToAreaModel {
    String area;
    int autoId;

    public ToAreaModel(String area, int autoId) {
        this.area = area;
        this.autoId = autoId;
    }

    public String getArea() {
        return area;
    }

    public int getAutoId() {
        return autoId;
    }

    /**
     * The text a picker row shows and writes into its field.
     */
    @Override
    public String toString() {
        return area;
    }
}
