/*
 * Carries session attributes: a byte flag, long session id and timestamp, string identifiers, and
 * int codes and counters. Each field is set through its own setter, with no checks and no getters.
 * Nothing in the class ties one field to another; for example, length is not tied to the size of
 * any string it holds.
 */
package com.zenronex.ikk.net.message;

/**
 * 会话信息包
 * 
 */
public class SessionInfo {

	private byte flag; // 标识

	/**
	 * Unlike flag, which holds one byte, type takes any int as given.
	 */
	private int type;

	private long sessionId; // 会话ID

	private String name; // 会话名称

	private int code; // 返回码

	private long timestamp; // 时间

	private String account; // 帐号名

	private int length; // 消息体长度

	private String token; // 会话令牌

	private int count; // 计数

	private String address; // IP地址

	private int level; // 级别

	private String device; // 设备标识

	private int index; // 索引

	private String version; // 版本号

	private int offset; // 位置偏移或增量

	private String platform; // 平台

	private int status; // 状态

	private String channel; // 频道

	private int mode; // 模式

	private String extra; // 额外信息

	/**
	 * Callers must narrow wider values to a byte before passing them here.
	 */
	public void setFlag(byte flag) {
		this.flag = flag;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
