package com.eldania.dcrrishlen.Activity;

import android.content.Context;

/**
 * Reads the signed-in session that Login saved in the "MyPref" preferences. Every value is kept
 * as text; a value that was never saved reads as an empty string.
 */
public class Common {

    public static String getEmpId(Context context) {
        return read(context, "EmpID");
    }

    public static String getUserId(Context context) {
        return read(context, "UserID");
    }

    public static String getRoleId(Context context) {
        return read(context, "RoleID");
    }

    public static String getUserName(Context context) {
        return read(context, "UserName");
    }

    public static String getLedgerId(Context context) {
        return read(context, "LedgerID");
    }

    public static String getFy(Context context) {
        return read(context, "FY");
    }

    private static String read(Context context, String key) {
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString(key, "");
    }
}
