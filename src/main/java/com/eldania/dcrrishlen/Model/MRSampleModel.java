/*
 * Keeps one product's quantity row as strings: the product name plus OpQty, InQty, OutQty and
 * RemQty. The constructor takes them in that order.
 */
package com.eldania.dcrrishlen.Model;

public class MRSampleModel {
    String ProductName;
    String OpQty;
    String InQty;
    String OutQty;
    /**
     * RemQty is stored as given and is not derived from the other quantities. Changing one
     * quantity through a setter leaves the others untouched.
     */
    String RemQty;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getOpQty() {
        return OpQty;
    }

    public void setOpQty(String opQty) {
        OpQty = opQty;
    }

    public String getInQty() {
        return InQty;
    }

    public void setInQty(String inQty) {
        InQty = inQty;
    }

    public String getOutQty() {
        return OutQty;
    }

    public void setOutQty(String outQty) {
        OutQty = outQty;
    }

    public String getRemQty() {
        return RemQty;
    }

    public void setRemQty(String remQty) {
        RemQty = remQty;
    }

    public MRSampleModel(String productName, String opQty, String inQty, String outQty, String remQty) {
        ProductName = productName;
        OpQty = opQty;
        InQty = inQty;
        OutQty = outQty;
        RemQty = remQty;
    }
}
