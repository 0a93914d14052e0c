/*
 * Value holder for a cursor update: type, send time, cid, background size and cursor coordinates,
 * filled through setters and read only through toString.
 */
package com.zenronex.ikk.net.message;

public class CursorPosition{

	private byte cursorType;

	private int sendTime;

	private long cid;

	private short backgroundWidth;

	private short backgroundHeight;

	private short cursorX;

	private short cursorY;
	
	public void setCursorType(byte cursorType) {
		this.cursorType = cursorType;
	}

	public void setSendTime(int sendTime) {
		this.sendTime = sendTime;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public void setBackgroundWidth(short backgroundWidth) {
		this.backgroundWidth = backgroundWidth;
	}

	public void setBackgroundHeight(short backgroundHeight) {
		this.backgroundHeight = backgroundHeight;
	}

	public void setCursorX(short cursorX) {
		this.cursorX = cursorX;
	}

	public void setCursorY(short cursorY) {
		this.cursorY = cursorY;
	}

	/**
	 * The labels are fixed text, "MRCursorPos", "backgroudWidth" and "backgroudHeight", and do not
	 * follow the field names, so anything parsing this output must match those strings.
	 */
	@Override
	public String toString()
	{
		return "MRCursorPos [cid=" + cid + ", sendTime=" + sendTime
				+ ", cursorType=" + cursorType + ", backgroudWidth="
				+ backgroundWidth + ", backgroudHeight=" + backgroundHeight
				+ ", cursorX=" + cursorX + ", cursorY=" + cursorY + "]";
	}
	
}
