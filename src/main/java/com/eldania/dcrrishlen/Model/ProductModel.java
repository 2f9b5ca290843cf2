/*
 * Pairs an integer AutoID with a product name. The constructor sets both, and the getters and
 * setters expose them without validation.
 */
package com.eldania.dcrrishlen.Model;

public class ProductModel {
    int AutoID;
    String ProductName;

    public int getAutoID() {
        return AutoID;
    }

    public void setAutoID(int autoID) {
        AutoID = autoID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public ProductModel(int autoID, String productName) {
        AutoID = autoID;
        ProductName = productName;
    }
}
