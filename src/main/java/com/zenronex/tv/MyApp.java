/*
 * Holds process-wide login state and shared helpers in static fields. onCreate reads version info,
 * loads or creates a persistent install UUID, sets up the image loader, and initialises the Baidu
 * account SDK. It then starts and binds the connection service and reports a launch event.
 * clearLoginState resets the static login fields, UserConfig and the Account singleton together.
 */
package com.zenronex.tv;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenronex.ikk.config.UserConfig;
import com.zenronex.ikk.model.Account;
import com.zenronex.ikk.net.reconnect.CSManagerService;
import com.zenronex.tv.api.Statistics;
import com.zenronex.tv.model.CourseSummary;

import java.util.UUID;

/**
 * 应用：保存登录状态和全局对象，启动长连接服务
 */
public class MyApp extends Application {

	/**
	 * The preference file name and keys are the strings stored on disk, so changing them makes
	 * saved values unreachable.
	 */
	public static String prefsName = "zenronex_tv";
	public static String keyAutoLogin = "auto_login";
	public static String keySavePassword = "save_password";
	public static String keyUserName = "user_name";
	public static String keyPassword = "password";
	public static String keyLastUpdateTime = "last_update_time";
	private static String keyUuid = "uuid";

	/** 登录用户的ID，0 表示未登录 */
	public static long loginUserId;
	public static String sessionId;
	public static String userName;
	public static String password;

	/** 正在播放的课程 */
	public static CourseSummary appModel;

	public static ImageLoader imageLoader;
	public static DisplayImageOptions imageOptions;

	/**
	 * 清除登录状态，断线重连后也不再自动登录
	 */
	public static void clearLoginState() {
		loginUserId = 0;
		sessionId = null;
		userName = null;
		password = null;
		UserConfig.getInstance().logged = false;
		Account.getInstance().reset();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
		// A failed package lookup is only printed; the version fields then keep whatever values
		// they had.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			AppInfo.versionName = info.versionName;
			AppInfo.versionCode = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppInfo.uuid = prefs.getString(keyUuid, null);
		// Generated on first launch and committed synchronously, so later launches reuse the same
		// id.
		if (AppInfo.uuid == null) {
			AppInfo.uuid = UUID.randomUUID().toString();
			prefs.edit().putString(keyUuid, AppInfo.uuid).commit();
		}

		// The same default icon shows while loading and on failure; loaded images are cached in
		// memory.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defualt_course_icon)
				.showImageOnFail(R.drawable.defualt_course_icon)
				.cacheInMemory(true).build();
		imageLoader = ImageLoader.getInstance();
		// The loader must be initialised before any display call goes through imageLoader.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		SapiConfiguration configuration = new SapiConfiguration(this);
		SapiAccountManager.getInstance().init(configuration);
		SapiAccountManager.registerReceiveShareListener(new ShareReceiveListener(this, configuration));

		Intent intent = CSManagerService.createIntent(this);
		// The service is both started and bound, so it keeps running when the binding ends.
		startService(intent);
		bindService(intent, new AppServiceConnection(this), BIND_AUTO_CREATE);

		Statistics.reportEvent(Statistics.typeLaunch, false);
	}
}
