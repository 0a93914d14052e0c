package com.zenronex.ikk.net.message;

import java.util.ArrayList;

public class RecordList
{

	private ArrayList items = new ArrayList();
	
	private long startTime;
	
	private long endTime;

	/**
	 * @return the items
	 */
	public ArrayList getItems()
	{
		return items;
	}

	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}
	
	
}
