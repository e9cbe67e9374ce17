package com.brivetec.emusicplayer.constants;

/**
 * Shared string keys. The fields are public static but not final, so any code can read them and
 * also reassign them; the class has no behavior of its own.
 */
public class AppConstants {


    public static String API_KEY = "apikey";
    public static String LOGINFLAG = "LoginFlag";
    public static String LOGINID = "LoginId";
    public static String PASSWORD = "Password";
    public static String SIGNUP = "Signup";
    public static String PARAM_Latest= "totalLatest";
    public static String PARAM_Old= "totalOld";
    public static String PARAM_Best= "totalBest";

    public static String PARAM_PERMISSION= "permission";
    public static String PARAM_aboutUs= "perAboutus";

}
