/*
 * Describes one product line of a sale: product name, sale quantity, free quantity and scheme,
 * each stored as a string.
 */
package com.eldania.dcrrishlen.Model;

public class ExecutiveWiseSaleDetailModel {
    String ProductName;
    /**
     * The quantities are text, so any arithmetic, such as adding SaleQty and FreeQty, needs the
     * caller to parse them first. Non-numeric text is not rejected here.
     */
    String SaleQty;
    String FreeQty;
    String Scheme;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getSaleQty() {
        return SaleQty;
    }

    public void setSaleQty(String saleQty) {
        SaleQty = saleQty;
    }

    public String getFreeQty() {
        return FreeQty;
    }

    public void setFreeQty(String freeQty) {
        FreeQty = freeQty;
    }

    public String getScheme() {
        return Scheme;
    }

    public void setScheme(String scheme) {
        Scheme = scheme;
    }

    public ExecutiveWiseSaleDetailModel(String productName, String saleQty, String freeQty, String scheme) {
        ProductName = productName;
        SaleQty = saleQty;
        FreeQty = freeQty;
        Scheme = scheme;
    }
}
