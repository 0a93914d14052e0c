/*
 * One shared instance holds the signed-in account. Its fields are filled one by one through
 * setters as different responses arrive, and reset clears them all together. Only uid and token
 * are volatile, so only their writes are guaranteed visible to other threads without locking.
 */
package com.zenronex.ikk.model;

/**
 * 当前登录帐号（单例）：登录应答（NetEventHandler）、播放信息与令牌（命令 0x03010003）、帐号状态
 */
public class Account {
	private static final Account instance = new Account();

	private volatile long uid;
	private String username;
	private int expireTime;
	private int vipLevel;
	private long lastSyncTime;
	private String ticket;
	private String secret;
	private boolean md5Password;
	private int serverTime;
	private volatile String token;
	private PlayInfo playInfo;
	private int status;

	public static Account getInstance() {
		return instance;
	}

	/** 清空上一次登录的数据 */
	public synchronized void reset() {
		// Zeroes numbers and booleans and nulls references, giving the same state a freshly built
		// instance has.
		uid = 0;
		username = null;
		expireTime = 0;
		vipLevel = 0;
		lastSyncTime = 0;
		ticket = null;
		secret = null;
		md5Password = false;
		serverTime = 0;
		token = null;
		playInfo = null;
		status = 0;
	}

	public long getUid() {
		return uid;
	}

	/**
	 * Written from the login reply; 0 is what reset leaves when no account is loaded.
	 */
	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setExpireTime(int expireTime) {
		this.expireTime = expireTime;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setLastSyncTime(long lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setMd5Password(boolean md5Password) {
		this.md5Password = md5Password;
	}

	public void setServerTime(int serverTime) {
		this.serverTime = serverTime;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setPlayInfo(PlayInfo playInfo) {
		this.playInfo = playInfo;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
