package com.eldania.dcrrishlen;

public class Api {

    /**
     * Every endpoint below is built from this prefix once, at class load. Reassigning BASE_URL
     * later does not change them.
     */
    public static  String BASE_URL= "https://app.dcr-portal.example/API/";
    public static String LOGIN = BASE_URL +"UserLogin";
    public static String STATIC_BAR_DATA_ONE = BASE_URL + "GetHomeScreenStatisticsData";
    public static String STATIC_BAR_DATA_NEW = BASE_URL + "GetHomeScreenStatisticsData2";
    public static String STATIC_BAR_DATA_OLD = BASE_URL + "GetHomeScreenStatisticsData3";
}
