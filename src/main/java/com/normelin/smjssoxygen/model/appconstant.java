/*
 * Holds the server addresses and app-wide values in static fields, plus a helper that reports
 * whether a network connection is up. The base addresses come from system properties when the
 * class is first loaded, with the built-in strings as fallback. The endpoint strings are built
 * from mainurl at that same moment. The lists and JSON holders are shared by every screen for as
 * long as the process lives.
 */
package com.normelin.smjssoxygen.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class appconstant {

    // The system property "smjssoxygen.mainurl" points the app at another server (the stand-in in stubs/)
    public static String mainurl = System.getProperty("smjssoxygen.mainurl", "https://api.example/api/");

    public static String imgsliderpath = "https://media.example/storage/upload/slider/";
    public static String img_home_icons = "https://media.example/storage/upload/homeicons/";
    public static String img_home_slide = "https://media.example/storage/upload/homeslides/";

    // The system property "smjssoxygen.imageurl" points the edition images at another server
    public static String imageurl = System.getProperty("smjssoxygen.imageurl", "http://epaper.example/images/");

    /**
     * Built once from mainurl at class load, so assigning mainurl later does not change these.
     * Most end in "?" so query parameters can be appended directly; E_state_city has none.
     */
    public static String
            E_login = mainurl+"login.php?",
            E_registration = mainurl+"register.php?",
            E_menu = mainurl+"press.php?",
            E_state_city= mainurl+"cities.php",
            E_appconfig= mainurl+"appconfig.php?",
            E_view_data= mainurl+"view.php?";



 public static ArrayList<String> array_allevents=new ArrayList<>();
    public static JSONArray json_event=new JSONArray();
    public static ArrayList<HashMap<String,String>> category=new ArrayList<>();

    public static JSONArray array_slider = new JSONArray();

    public static String str_isfrom ="";

    public static String organizer_id;

    public static ArrayList<HashMap<String,String>> arrayCategory1=new ArrayList<>();
    public static JSONArray jarray=new JSONArray();


    /**
     * True only when there is an active network that is connected or connecting, available and
     * connected; with no active network getActiveNetworkInfo returns null and the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
         NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
         boolean isAvailable = false;
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()&&connectivityManager.getActiveNetworkInfo().isAvailable()&& connectivityManager.getActiveNetworkInfo().isConnected()) {
             // Network is present and connected
             isAvailable = true;}
         return isAvailable;
    }

    public static JSONObject booking_j_object=new JSONObject();

}
