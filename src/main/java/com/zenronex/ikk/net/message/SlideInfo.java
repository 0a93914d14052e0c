/*
 * Metadata for a slide or document page: timing, title, author, position, size, mode, visibility
 * and URL, plus a list of entries. Scalars are set one at a time, and only width, mode and type
 * can be read back. getEntries returns the list itself, created with the instance, so entries are
 * added through it.
 */
package com.zenronex.ikk.net.message;

import java.util.ArrayList;

public class SlideInfo {

	private long timestamp;
	private int duration;
	private String title;
	private String author;
	private int pageIndex;
	private int sequence;
	private int count;
	private short type;
	private short width;
	private short height;
	private byte mode;
	private byte visible;
	private String url;
	private ArrayList entries = new ArrayList();
	public short getWidth() {
		return width;
	}
	public void setVisible(byte visible) {
		this.visible = visible;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setWidth(short width) {
		this.width = width;
	}
	public byte getMode()
	{
		return mode;
	}
	public void setMode(byte mode)
	{
		this.mode = mode;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setHeight(short height) {
		this.height = height;
	}
	public short getType()
	{
		return type;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setType(short type) {
		this.type = type;
	}
	public ArrayList getEntries()
	{
		return entries;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	
	
}
