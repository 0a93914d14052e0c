/*
 * Maps a channel ID string to a display name for that distribution channel, returning the trimmed
 * ID itself when no name is known.
 */
package com.zenronex.tv.util;

import android.text.TextUtils;

/**
 * 渠道名称对应
 * 
 */
public class ChannelNames {
	/**
	 * 根据渠道 ID 获取渠道名称
	 */
    public static String getChannelName(String channelID) {
    	// Trim first so " 1011216a " matches the first branch; a null ID throws
    	// NullPointerException here.
    	channelID = channelID.trim();
    	String channelName = null;
        
        // Matching is exact and case-sensitive on the whole string, so IDs sharing a numeric
        // prefix such as 1011148a, 1011148b and 1011148c each map to a different name. Every ID in
        // this chain appears once, so the order of the branches does not change any result; if a
        // key were duplicated, only its first branch would ever be reached. A new channel needs
        // its own branch before the final return, or it falls through to the ID fallback below.
        if(channelID.equals("1011216a")){
        	channelName = "示例课堂官方";
        } 
        else if(channelID.equals("1011216b")) {
        	channelName = "示例课堂wap_android";
        }
        else if (channelID.equals("1011148b")) {
            channelName = "91助手";
        }
        else if(channelID.equals("1011182a")){
        	channelName = "360应用中心";
        }        
        else if(channelID.equals("1011214a")){
        	channelName = "豌豆荚";
        }
        else if(channelID.equals("1011215a")){
        	channelName = "小米应用商店";
        }
        else if(channelID.equals("1011217a")){
        	channelName = "三星应用市场";
        }
        else if(channelID.equals("1011148a")){
        	channelName = "百度手机助手";
        }
        else if(channelID.equals("1011220a")){
        	channelName = "华为应用中心";
        }
        else if(channelID.equals("1011221a")){
        	channelName = "魅族应用中心";
        }
        else if(channelID.equals("1011222a")){
        	channelName = "木蚂蚁";
        }
        else if(channelID.equals("1011223a")){
        	channelName = "安智";
        }
        else if(channelID.equals("1011224a")){
        	channelName = "应用汇";
        }
        else if(channelID.equals("1011225a")){
        	channelName = "MoBo";
        }
        else if(channelID.equals("1011226a")){
        	channelName = "应用宝";
        }
        else if(channelID.equals("1011148c")){
        	channelName = "安卓市场";
        }
        else if(channelID.equals("1011227a")){
        	channelName = "乐商店";
        }
        else if(channelID.equals("1011228a")){
        	channelName = "机锋市场";
        }
        else if(channelID.equals("1011229a")){
        	channelName = "N多网";
        }
        else if(channelID.equals("1011230a")){
        	channelName = "金山词霸";
        }
        else if(channelID.equals("1011231a")){
        	channelName = "人人网";
        }
        else if(channelID.equals("1011232a")){
        	channelName = "Google Play";
        }
        else if(channelID.equals("1011233a")){
        	channelName = "中国电信天翼";
        }
        else if(channelID.equals("1011234a")){
        	channelName = "中国联通沃商店";
        }
        else if(channelID.equals("1011235a")){
        	channelName = "中国移动MM";
        }
        else if(channelID.equals("1011236a")){
        	channelName = "无觅阅读";
        }
        else if(channelID.equals("1011237a")){
        	channelName = "当乐网";
        }
        else if(channelID.equals("1011238a")){
        	channelName = "优亿市场";
        }
        else if(channelID.equals("1011239a")){
        	channelName = "3G安卓市场";
        }
        else if(channelID.equals("1011240a")){
        	channelName = "非凡软件";
        }
        else if(channelID.equals("1011241a")){
        	channelName = "宝瓶网";
        }
        else if(channelID.equals("1011242a")){
        	channelName = "UC应用商店";
        }
        else if(channelID.equals("1011243a")){
        	channelName = "安卓在线";
        }
        else if(channelID.equals("1011244a")){
        	channelName = "安卓商店";
        }
        else if(channelID.equals("1011245a")){
        	channelName = "OPPO NearMe";
        }
        else if(channelID.equals("1011249a")){
        	channelName = "网易应用中心";
        }
        else if(channelID.equals("1011250a")){
        	channelName = "搜狐应用中心";
        }
        else if(channelID.equals("1011248a")){
        	channelName = "金立易用汇";
        }
        else if(channelID.equals("1011251a")){
        	channelName = "云OS";
        }
        else if(channelID.equals("1011310a")){
        	channelName = "历趣市场";
        }
        else if(channelID.equals("1011246a")){
        	channelName = "酷派软件商店";
        }
        else if(channelID.equals("1011247a")){
        	channelName = "海信应用商店";
        }
        else if(channelID.equals("1011252a")){
        	channelName = "苏宁应用商店";
        }
        
        // No branch matched leaves channelName null, so the caller receives the trimmed ID, e.g.
        // "9999x" returns "9999x".
        return TextUtils.isEmpty(channelName) ? channelID : channelName;
    }
}
