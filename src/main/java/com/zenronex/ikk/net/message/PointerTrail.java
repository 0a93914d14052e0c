/*
 * Holds a pointer trail: cid, time span, name, state, version and a point array; only state can be
 * read back.
 */
package com.zenronex.ikk.net.message;

public class PointerTrail
{
	private long cid;
	
	private long startTime;
	
	private long endTime;
	
	/**
	 * Stays 1 unless setVersion changes it.
	 */
	private int version = 1;
	
	private String name;
	
	private short state;
	
	private short[] points;

	public short getState()
	{
		return state;
	}

	public void setVersion(int version) {
		this.version = version;
	}
	
	public void setCid(long cid) {
		this.cid = cid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setState(short state) {
		this.state = state;
	}

	/**
	 * Keeps the caller's array reference, so later changes to that array show here.
	 */
	public void setPoints(short[] points) {
		this.points = points;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	
}
