/*
 * Sends usage and playback events to a statistics endpoint and forwards page-lifecycle, login and
 * registration events to the analytics agent. reportEvent signs each event with an MD5 over the
 * event type, channel, version, device uuid and secret. It then fetches the URL either on the
 * calling thread or on a new StatThread. Every method except reportEvent returns at once when
 * enabled is false.
 */
package com.zenronex.tv.api;

import android.content.Context;
import android.os.Build;

import com.baidu.b.f;
import com.zenronex.tv.AppInfo;
import com.zenronex.tv.MyApp;
import com.zenronex.tv.net.HttpClientUtil;
import com.zenronex.tv.util.Md5Util;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

/**
 * 统计类
 * @class
 * @name com.zenronex.tv.api.Statistics
 */
public class Statistics {
	/**
	 * 是否启用统计
	 */
	public static boolean enabled = true;
	
	/**
	 * These are event type ids passed to reportEvent as toId. Within this class only typeResume
	 * and typePause are sent.
	 */
	public static int typeLaunch = 6;
	
	public static int typePlay = 10;
	
	public static int typeStop = 11;
	
	/**
	 * 恢复
	 */
	public static int typeResume = 12;
	
	/**
	 * 暂停
	 */
	public static int typePause = 13;
	
	/**
	 * 渠道标识
	 */
	private static String channel = AppInfo.channelName;
	
	/**
	 * 密钥
	 */
	private static String secretKey = "YOUR_STAT_SECRET";
	
	/**
	 * 上报统计事件
	 * @param toId  统计类型
	 * @param sync  是否在当前线程发送(false  新开线程发送)
	 */
	public static void reportEvent(int toId, boolean sync) {
		// reportEvent itself does not check enabled. The sn signature joins toId, channel, version
		// name, uuid and secret in this order without separators. channel was read from AppInfo
		// once, when this class was loaded.
		String sn = Md5Util.md5(toId + channel + AppInfo.versionName + AppInfo.uuid + secretKey);
		// The single-argument URLEncoder.encode uses the platform default charset.
		String os = URLEncoder.encode(Build.VERSION.RELEASE);
		String url = "http://stats.example/uckf.html?to=" + toId + "&fn=" + channel + "&vs=" + AppInfo.versionName + "&ud=" + AppInfo.uuid + "&fr=" + AppInfo.fromId + "&pf=7&os=ANDROID:" + os + "&sn=" + sn;
		
		// With sync true the request blocks the calling thread. Otherwise a StatThread sends it
		// and this method returns immediately.
		if(sync) {
			HttpClientUtil httpClient = new HttpClientUtil();
			httpClient.fetch(url);
		} else {
			StatThread s = new StatThread(url);
			s.start();
		}
	}
	
	/**
	 * 视频播放
	 * @param sid          学科ID
	 * @param courseId     课程ID
	 * @param cid          课时ID
	 * @param previewLen   试听时长
	 */
	public static void reportVideoPlay(long sid, long courseId, long cid, long previewLen) {
		if(!enabled) {
			return;
		}
		
		// This signature covers only cid, a fixed literal and the secret.
		String sn = Md5Util.md5(cid + "71" + secretKey);
		
		String url = "http://stats.example/ckvod.php";
		url += "?fname=" + channel;
		url += "&fromid=" + AppInfo.fromId;
		url += "&vs=" + AppInfo.versionName;
		url += "&vscode=" + AppInfo.versionCode;
		url += "&sid=" + sid;
		url += "&courseid=" + courseId;
		url += "&cid=" + cid;
		url += "&uid=" + MyApp.loginUserId;
		url += "&uuid=" + AppInfo.uuid;
		url += "&platform=7";
		url += "&type=1";
		url += "&preview=2";
		url += "&len=" + previewLen;
		url += "&sn=" + sn;
		
		// The request is always sent on the calling thread, so this call blocks until fetch
		// returns.
		HttpClientUtil httpClient = new HttpClientUtil();
		httpClient.fetch(url);
	}
	
	/**
	 * 页面资源
	 * @param context
	 */
	public static void onResume(Context context) {
		if(!enabled) {
			return;
		}
		
		f.a(context);
		MobclickAgent.onResume(context);
		
		// Each resume also sends typeResume asynchronously through reportEvent, just as onPause
		// sends typePause.
		reportEvent(typeResume, false);
	}
	
	/**
	 * 页面资源
	 * @param context
	 */
	public static void onPause(Context context) {
		if(!enabled) {
			return;
		}
		
		f.b(context);
		MobclickAgent.onPause(context);
		
		reportEvent(typePause, false);
	}
	
	public static void onLogin(Context context) {
		if(!enabled) {
			return;
		}
		
		f.a(context, "login", "TV端登录统计");
		
		MobclickAgent.onEvent(context, "login");
	}

	public static void regist(Context context) {
		if(!enabled) {
			return;
		}
		
		f.a(context, "regist", "TV端注册统计");
		
		MobclickAgent.onEvent(context, "regist");
	}
}
