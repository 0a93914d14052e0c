/*
 * Describes one page entry, the type ClassroomSession stores as its current and next page; fields
 * are set one at a time, and only id, kind and status have getters.
 */
package com.zenronex.ikk.net.message;

public class PageItem
{
	private byte  mark;

	private long id;

	private byte status = 0;

	private String name;

	private int index;

	/**
	 * level starts at -1 and status at 0; every other field keeps the Java default until it is
	 * set.
	 */
	private int level = -1;

	private byte option;

	private byte kind;

	private long time;

	private String title;

	private String url;

	public long getId()
	{
		return id;
	}
	public void setKind(byte kind) {
		this.kind = kind;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	public byte getKind()
	{
		return kind;
	}
	public void setStatus(byte status) {
		this.status = status;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public byte getStatus()
	{
		return status;
	}
	public void setOption(byte option) {
		this.option = option;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setMark(byte mark) {
		this.mark = mark;
	}
	
	
}
