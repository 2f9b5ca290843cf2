/*
 * Pairs a doctor with a product and records the doctor's area and headquarter name. All four
 * values are strings, assigned by the constructor and changeable through the setters.
 */
package com.eldania.dcrrishlen.Model;

public class DrPrescriberModel {
    String DoctorName ;
    String AreaName;
    String HeadQuarterName;
    String ProductName;

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getHeadQuarterName() {
        return HeadQuarterName;
    }

    public void setHeadQuarterName(String headQuarterName) {
        HeadQuarterName = headQuarterName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    /**
     * The arguments go in the order doctor, area, headquarter, product. Swapping two of them still
     * compiles because all four are Strings.
     */
    public DrPrescriberModel(String doctorName, String areaName, String headQuarterName, String productName) {
        DoctorName = doctorName;
        AreaName = areaName;
        HeadQuarterName = headQuarterName;
        ProductName = productName;
    }
}
