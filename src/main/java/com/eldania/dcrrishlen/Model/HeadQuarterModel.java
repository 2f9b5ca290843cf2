/*
 * Holds a headquarter name with an integer allowID. When converted to text, it shows only the
 * name.
 */
package com.eldania.dcrrishlen.Model;

public class HeadQuarterModel {
    private String name;
    private int allowID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAllowID() {
        return allowID;
    }

    public void setAllowID(int allowID) {
        this.allowID = allowID;
    }

    public HeadQuarterModel(String name, int allowID) {
        this.name = name;
        this.allowID = allowID;
    }

    /**
     * The text a picker row shows and writes into its field.
     */
    @Override
    public String toString() {
        // Returns null when the name was set to null. The allowID never appears in the text.
        return name;
    }
}
