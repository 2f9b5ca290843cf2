/*
 * Holds one sample or gift line as its constructor receives it, with a getter per field. qty stays
 * a String, and autoId, not the $id serial, is the only numeric field the row carries.
 */
package com.eldania.dcrrishlen.Model;

/**
 * One sample or gift line of a DCR. get$id returns the row's "$id" serial number.
 */
public class SampleDetailsModel {
    int autoId;
    String $id;
    String doctorName;
    String productName;
    String qty;

    public SampleDetailsModel(int autoId, String $id, String doctorName, String productName, String qty) {
        this.autoId = autoId;
        this.$id = $id;
        this.doctorName = doctorName;
        this.productName = productName;
        this.qty = qty;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getProductName() {
        return productName;
    }

    public String getQty() {
        return qty;
    }

    public String get$id() {
        return $id;
    }

    public int getAutoId() {
        return autoId;
    }
}
