/*
 * Groups a short code, a colour code string and an integer position. The constructor sets all
 * three, and each has a plain getter and setter.
 */
package com.eldania.dcrrishlen.Model;

public class NameModel {

    String short_code;
    String colorCode;
    /**
     * No range check is made, so negative or out-of-range positions are stored as given.
     */
    int code_position;

    public String getShort_code() {
        return short_code;
    }

    public void setShort_code(String short_code) {
        this.short_code = short_code;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public int getCode_position() {
        return code_position;
    }

    public void setCode_position(int code_position) {
        this.code_position = code_position;
    }

    public NameModel(String short_code, String colorCode, int code_position) {
        this.short_code = short_code;
        this.colorCode = colorCode;
        this.code_position = code_position;
    }
}
