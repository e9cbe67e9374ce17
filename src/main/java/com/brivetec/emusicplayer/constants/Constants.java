/*
 * Collects shared key strings and two static helpers that format dates and durations. Most keys
 * are public static final Strings, either on this abstract class or in the nested SharedPrefs and
 * UserInfo interfaces, whose fields are implicitly public, static and final. getDate formats the
 * current time, and getTimeFromString rebuilds a colon-separated clock string from the H, M and S
 * parts of a duration. Neither helper touches shared state, so they can be called in any order.
 */
package com.brivetec.emusicplayer.constants;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class Constants {


    public static final String POSITION ="position";
    /* GENERAL CONSTANTS */
    public static final String ESTABID="estabId";
    public static final String SERVERID="serverId";
    public static final String _CODE = "code";
    public static final String _RECIEVER = "Reciever";
    public static final String IMAGE="image";
    public static final String SERVERTAGLINE="sevTagLine";
    public static final String IMAGELIST="imageList";
    public static final String DETAILS="details";

    /* REQUEST_CODES */


    public static final int REGISTER_BY_EMAIL=1000;

    public static final String _API_REQUEST = "search";
    /**
     * Unlike the fields above, these three lack static, so they are instance fields reachable only
     * through an object of a subclass.
     */
    int RQ_CODE_OPEN_CAMERA_FOR_IMAGES = 1;
    int RQ_CODE_OPEN_GALLERY_FOR_IMAGES = 2;
    int PARSE_COMPLETE_STRING = -1;


    @SuppressLint("SimpleDateFormat")
    public static String getDate() {
        Calendar c = Calendar.getInstance();
        // A new SimpleDateFormat is made on each call; that class is not thread-safe, so a fresh
        // instance keeps concurrent callers from sharing one. The output uses the default time
        // zone, with a two-digit day and month and a four-digit year joined by hyphens.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        return df.format(c.getTime());
    }

    /**
     * The Interface SharedPrefs parameters
     *
     */
    public interface SharedPrefs {
        public static final String USERINFO = "user_info";
        public static final String LANGUAGE = "language";
        public static final String LATITUDE="latitude";
        public static final String LONGTITUDE="longtitude";
    }

    /**
     * Interface fields are implicitly public static final, so these are fixed key names.
     */
    public interface UserInfo {
        public static final String USER_ID = "userId";
        public static final String API_GET_COUPON_CODE="apiCouponCode";
        public static final String FIRSTNAME="firstName";
        public static final String LASTNAME="lastName";
        public static final String EMAILID="emailId";
        public static final String LOCALE="locale";
        public static final String STATUS="status";
        public static final String ACTIVESTATUS="activeStatus";
        public static final String VERIFYSTATUS="verifyStatus";
        public static final String NOTIFICATIONSTATUS="notificationStatus";
        public static final String APIKEY="apikey";
        public static final String PAGETITLE="pageTitle";
        public static final String LASTPAGEID="lastPageId";
        public static final String DELETESTATUS="deleteStatus";
        public static final String COUNTRYID="countryId";
        public static final String TABOPENED="tabopened";
        public static final String CATEGORYLASTOPENED="catSelected";
        public static final String RADIUSOPENED="radiusSelected";
        public static final String SEARCHTEXT="searchText";
        public static final String SCAN_REDEEM_COUPON_ID="scanRedeemCouponId";
        public static final String TERMINAL_ID="terminalId";
        public static final String OUTLET_ID="outletId";
        public static final String SCAN_CHECK_ID ="scanCheckId";
        public static final String SCAN_CHECK_CODE ="scanCheckCode";
        public static final String SCAN_COUPON_CODE ="scanCouponCode";
        public static final String SCAN_COUPON_ID ="scanCouponId";
        public static final String SCAN_USER_API="scanUserApi";
        public static final String SCAN_USER_NAME ="scaUserName";
        public static final String REWARD_SYS ="rwardSys";
        public static final String SHOP_ID ="shopId";
        public static final String SHOP_NAME ="shopName";
        public static final String SCANUSERAPIKEY ="scanUserApikey";
        public static final String PARAM_PERMISSION= "permission";
        public static final String FREEMONICOUNT= "freemonicount";


    }

    // Converts an ISO 8601 duration such as "PT3M55S" into "hh:mm:ss" / "mm:ss" form.
    public static String getTimeFromString(String result) {
        // Each flag only checks that the letter appears somewhere; the substrings below cut
        // between the first occurrences of T, H, M and S, so the input must carry a T before its
        // time parts.
        boolean istrueHour=result.contains("H");
        boolean istrueMin=result.contains("M");
        boolean istrueSec=result.contains("S");
        String final_time="";

        if (istrueHour){
            // For "PT1H2M5S" this takes "1" from between T and H, which becomes "01:".
            String display_time = result.substring(result.indexOf("T")+1,result.indexOf("H"));
            // Only one-digit parts are padded; longer ones are kept as they are, so "PT12H" keeps
            // "12" for the hour.
            if(display_time.length()==1){
                display_time = "0"+display_time;
            }

            final_time = display_time+":";
        }
        if (istrueMin){

            String display_time;
            if (istrueHour){
                // Minutes start after H when an hour part exists, otherwise after T; for
                // "PT1H2M5S" this is "2", and the text so far becomes "01:02:".
                display_time = result.substring(result.indexOf("H")+1,result.indexOf("M"));
            }
            else {
                display_time = result.substring(result.indexOf("T")+1,result.indexOf("M"));
            }
            if(display_time.length()==1){
                display_time = "0"+display_time;
            }
            final_time=final_time+display_time+":";
        }
        else {
            // The minute slot is filled even without an M, so "PT1H" becomes "01:00:00" and
            // "PT45S" becomes "00:45".
            final_time=final_time+"00:";
        }
        // A missing second part yields "00", so "PT2M" gives "02:00".
        if (istrueSec){

            String display_time;
            // Seconds start after the nearest part before them: after M if it is present, else
            // after H, else after T. So "PT1H2M5S" ends as "01:02:05" and "PT45S" takes "45" from
            // between T and S.
            if (istrueHour){
                if (istrueMin){
                    display_time = result.substring(result.indexOf("M")+1,result.indexOf("S"));
                }
                else {
                    display_time = result.substring(result.indexOf("H")+1,result.indexOf("S"));
                }

            }
            else {
                if (istrueMin){
                    display_time = result.substring(result.indexOf("M")+1,result.indexOf("S"));
                }
                else {
                    display_time = result.substring(result.indexOf("T")+1,result.indexOf("S"));
                }


            }
            if(display_time.length()==1){
                display_time = "0"+display_time;
            }
            final_time=final_time+display_time;
        }
        else {
            final_time=final_time+"00";
        }
        return final_time;
    }
}
