/*
 * Holds the server base URLs for app data, theme background images and slider images.
 */
package com.fast.keyboard.utils;

public class WebServiceClass {

    public static String Baseurl = "https://app-server.example/apps/typers/";
    public static String BASE_URL = "https://app-server.example/fast_keyboards/script/";
    public static String photoBackgroundBaseURL = "https://app-server.example/apps/typers/online_themes_bg/";
    public static String photoSliderBaseURL = "https://app-server.example/apps/typers/online_slider/";

    /**
     * A table name is appended to this query path.
     */
    public static String LAN_CONTROL = "get_data_by_tname.php?tbname=";


}
