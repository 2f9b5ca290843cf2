/*
 * Holds one open order row as its constructor receives it, with a getter per field. Order number,
 * date, orderFor and status stay Strings, so no parsing or date arithmetic happens here, and
 * autoId is the only numeric field.
 */
package com.eldania.dcrrishlen.Model;

/**
 * One open stockist order (StockistOrder?StatusID=0).
 */
public class OpenModel {
    int autoId;
    String orderNo;
    String orderDate;
    String orderFor;
    String orderStatus;

    public OpenModel(int autoId, String orderNo, String orderDate, String orderFor, String orderStatus) {
        this.autoId = autoId;
        this.orderNo = orderNo;
        this.orderDate = orderDate;
        this.orderFor = orderFor;
        this.orderStatus = orderStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderFor() {
        return orderFor;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public int getAutoId() {
        return autoId;
    }
}
