package com.eldania.dcrrishlen;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Api {

    /**
     * Read from the system property "dcr.api.url" when it is set (the tests and the start command
     * point it at the stand-in server), else the company's server. Every endpoint below is built
     * from this prefix once, at class load. Reassigning BASE_URL later does not change them.
     */
    public static  String BASE_URL= System.getProperty("dcr.api.url", "https://app.dcr-portal.example/API/");
    public static String LOGIN = BASE_URL +"UserLogin";
    public static String STATIC_BAR_DATA_ONE = BASE_URL + "GetHomeScreenStatisticsData";
    public static String STATIC_BAR_DATA_NEW = BASE_URL + "GetHomeScreenStatisticsData2";
    public static String STATIC_BAR_DATA_OLD = BASE_URL + "GetHomeScreenStatisticsData3";

    private static RequestQueue requestQueue;

    /**
     * The app's one request queue, on the application context. Each queue starts its own
     * dispatcher threads that run until it is stopped, so every screen adds to this one.
     */
    public static RequestQueue requestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
