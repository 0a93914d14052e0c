/*
 * Holds a pen record's cid, start and end times and pen type, set through setters, with no getters
 * here.
 */
package com.zenronex.ikk.net.message;

public class PenRecord
{
	private long cid;
	
	private long startTime;
	
	private long endTime;
	
	private byte penType;

	public void setPenType(byte penType) {
		this.penType = penType;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}


	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	
}
