package com.eldania.dcrrishlen.Model;

/**
 * One destination area of a headquarter (FetchHQArea Name and AutoID), picked apart from the
 * working area.
 */
public class ToAreaModel extends AreaModel {

    public ToAreaModel(String area, int autoId) {
        super(area, autoId);
    }
}
