/*
 * Holds one pointer event's cid, send time, kind and time, set through setters, with no getters
 * here.
 */
package com.zenronex.ikk.net.message;

public class PointerEvent
{
	private long cid;
	
	private int sendTime;
	
	private byte kind;
	
	private long time;

	public void setKind(byte kind) {
		this.kind = kind;
	}

	public void setSendTime(int sendTime) {
		this.sendTime = sendTime;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public void setTime(long time) {
		this.time = time;
	}
	
	
}
