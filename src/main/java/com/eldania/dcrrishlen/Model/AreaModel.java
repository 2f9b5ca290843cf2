package com.eldania.dcrrishlen.Model;

/**
 * One area of a headquarter (FetchHQArea Name and AutoID).
 */
public class AreaModel {
    String area;
    int autoId;

    public AreaModel(String area, int autoId) {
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
