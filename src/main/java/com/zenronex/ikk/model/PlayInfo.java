/*
 * Holds one playback-info reply, filled through setters and handed to Account.setPlayInfo. Only
 * title, author, url, cover and subtitle have getters. The ids, byte flags and duration can be
 * written but not read back through this class.
 */
package com.zenronex.ikk.model;

/**
 * 播放信息（命令 0x03010003 的应答，PacketParser.event）
 */
public class PlayInfo {
	private int videoId;
	private int courseId;
	private String title;
	private String author;
	/**
	 * quality, format and the flag bytes are stored as raw single bytes with no range check, and
	 * this class gives them no meaning.
	 */
	private byte quality;
	private byte format;
	private String url;
	private String cover;
	private byte subtitleFlag;
	private String subtitle;
	private byte hdFlag;
	private byte lang;
	private byte orientation;
	private byte mode;
	/**
	 * Stored as given; this class does no conversion or validation on it.
	 */
	private long duration;

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setQuality(byte quality) {
		this.quality = quality;
	}

	public void setFormat(byte format) {
		this.format = format;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setSubtitleFlag(byte subtitleFlag) {
		this.subtitleFlag = subtitleFlag;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setHdFlag(byte hdFlag) {
		this.hdFlag = hdFlag;
	}

	public void setLang(byte lang) {
		this.lang = lang;
	}

	public void setOrientation(byte orientation) {
		this.orientation = orientation;
	}

	public void setMode(byte mode) {
		this.mode = mode;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
