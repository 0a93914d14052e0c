package com.zenronex.tv;

public class AppInfo {

    public static String sessionToken = null;
    public static int versionCode = 0;
    public static String platform = "Android_TV";
    public static String channelId = "0";

    public static String appId = "10106";
}
