package com.zenronex.ikk.config;

/**
 * 最近一次登录所用的帐号（单例），由 RequestHelper 写入；重连接入后 NetEventHandler 用它重新登录
 */
public class UserConfig {
	private static final UserConfig instance = new UserConfig();

	public volatile String userName;
	public volatile String password;
	/** 已请求登录：接入成功后自动重新登录 */
	public volatile boolean logged;
	public volatile int accountType;
	/** password 已是密码的 MD5 十六进制串 */
	public volatile boolean md5Password;

	public static UserConfig getInstance() {
		return instance;
	}
}
