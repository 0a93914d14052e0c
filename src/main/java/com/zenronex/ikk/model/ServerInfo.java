/*
 * Holds a login reply with plain getters and setters. Callers check resultCode == 0 before
 * trusting userId and sessionId, as MainActivity.onMapResult does.
 */
package com.zenronex.ikk.model;

/**
 * 登录应答（命令 0x01040004）：结果码（0 成功）、用户 ID 与会话串
 */
public class ServerInfo {
	private int resultCode;
	private long userId;
	private String sessionId;
	private int pingTime;
	private int expireSeconds;
	private long duration;
	private int level;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public int getPingTime() {
		return pingTime;
	}

	public void setPingTime(int pingTime) {
		this.pingTime = pingTime;
	}

	/**
	 * getExpireTime and setExpireSeconds read and write the same expireSeconds field.
	 */
	public int getExpireTime() {
		return expireSeconds;
	}

	public void setExpireSeconds(int expireSeconds) {
		this.expireSeconds = expireSeconds;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
