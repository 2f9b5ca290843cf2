/*
 * Holds one product line in three String fields set by the constructor and read back by getters.
 * productQuantity is text too, so any sum or comparison on it must parse it first.
 */
package com.eldania.dcrrishlen.Model;

/**
 * One product line of a stockist order (StockistOrderDetail?OID=).
 */
public class ProductDetailsModel {
    String productName;
    String productQuantity;
    String status;

    public ProductDetailsModel(String productName, String productQuantity, String status) {
        this.productName = productName;
        this.productQuantity = productQuantity;
        this.status = status;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductQuantity() {
        return productQuantity;
    }

    public String getStatus() {
        return status;
    }
}
