package com.eldania.dcrrishlen.Model;

/**
 * One stockist of a headquarter (FetchStockist AutoID and Name).
 */
public class StockistModel {
    int autoId;
    String name;

    public StockistModel(int autoId, String name) {
        this.autoId = autoId;
        this.name = name;
    }

    public int getAutoId() {
        return autoId;
    }

    public String getName() {
        return name;
    }
}
