/*
 * Groups shapes under one cid with a kind, name, flag, count and send time. items and subItems are
 * created with each instance and handed out live by their getters for callers to fill. count is
 * stored separately and is not worked out from either list.
 */
package com.zenronex.ikk.net.message;

import java.util.ArrayList;

public class ShapeGroup
{
	private ArrayList items = new ArrayList();
	
	private ArrayList subItems = new ArrayList();
	
	private long cid;

	private long sendTime;

	private int count;

	private byte kind;

	private String name;

	private int flag;

	public ArrayList getItems()
	{
		return items;
	}
	public void setKind(byte kind) {
		this.kind = kind;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ArrayList getSubItems()
	{
		return subItems;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setCid(long cid) {
		this.cid = cid;
	}
	
	
}
