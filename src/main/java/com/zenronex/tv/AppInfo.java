/*
 * Process-wide mutable static settings for session, version, platform and channel, which other
 * classes read and assign directly.
 */
package com.zenronex.tv;

import com.zenronex.tv.util.ChannelNames;

public class AppInfo {

    public static String sessionToken = null;
    public static int versionCode = 0;
    public static String platform = "Android_TV";
    public static String channelId = "0";

    public static String appId = "10106";
    public static String versionName = "";
    public static String uuid = "";
    /**
     * fromId and channelName are computed once, when the class is initialized, so later
     * assignments to channelId do not update them.
     */
    public static String fromId = channelId;
    public static String channelName = ChannelNames.getChannelName(channelId);
}
