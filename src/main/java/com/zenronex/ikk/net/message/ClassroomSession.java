/*
 * One process-wide instance holding the state of a room session: timing, titles, layout geometry,
 * paging and several collections. Most scalar fields are only written through setters; cid,
 * readMode, level and scale can be read back. The collections are created once, and their getters
 * return the live objects, so callers add to and remove from them directly. syncList and cache are
 * wrapped by Collections.synchronizedList and synchronizedMap, while items and queue are plain
 * unsynchronized collections.
 */
package com.zenronex.ikk.net.message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ClassroomSession
{
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and all callers
	 * share one state; the private constructor blocks other instances.
	 */
	private static ClassroomSession instance = new ClassroomSession();

	private long duration;

	private long cid;

	private long startTime;

	private long endTime;

	private byte mode;

	private byte status;

	private String title;

	private short roomType;

	private long beginTime;

	private long lastId = 0;

	private byte layout;

	private int pageCount;

	private int curPage;

	/**
	 * getItems returns this same list, not a copy; ArrayList has no locking, so concurrent use
	 * needs outside synchronization.
	 */
	private ArrayList items = new ArrayList();

	private byte scale;

	private int width;

	private int height;

	private int left;

	private int top;

	private short offset;

	private String roomName;

	private String ownerName;

	private byte readMode;

	/**
	 * Starts at -1 rather than 0 until setCode is called.
	 */
	private int code = -1;

	private short flags;

	private short level;

	/**
	 * getQueue returns this LinkedList as it is, so callers change it directly, without locking.
	 */
	private LinkedList queue = new LinkedList();

	private PageItem currentPage;

	private PageItem nextPage;

	/**
	 * Each single call on the wrapper is synchronized, but iterating it still needs a synchronized
	 * block on the list itself.
	 */
	private List syncList = Collections.synchronizedList(new ArrayList());

	/**
	 * Same for the map: single calls lock, but iterating its views needs a synchronized block on
	 * the map.
	 */
	private Map cache = Collections.synchronizedMap(new HashMap());

	private ClassroomSession()
	{
	}

	public static ClassroomSession getInstance()
	{
		return instance;
	}

	public void setStatus(byte status)
	{
		this.status = status;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public void setCid(long cid)
	{
		this.cid = cid;
	}

	public void setCurrentPage(PageItem currentPage)
	{
		this.currentPage = currentPage;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setRoomType(short roomType)
	{
		this.roomType = roomType;
	}

	public long getCid()
	{
		return cid;
	}

	public void setMode(byte mode)
	{
		this.mode = mode;
	}

	public void setPageCount(int pageCount)
	{
		this.pageCount = pageCount;
	}

	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	public void setNextPage(PageItem nextPage)
	{
		this.nextPage = nextPage;
	}

	public void setRoomName(String roomName)
	{
		this.roomName = roomName;
	}

	public void setLevel(short level)
	{
		this.level = level;
	}

	public byte getReadMode()
	{
		return readMode;
	}

	public void setReadMode(byte readMode)
	{
		this.readMode = readMode;
	}

	public void setCurPage(int curPage)
	{
		this.curPage = curPage;
	}

	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	public void setOwnerName(String ownerName)
	{
		this.ownerName = ownerName;
	}

	public void setOffset(short offset)
	{
		this.offset = offset;
	}

	public short getLevel()
	{
		return level;
	}

	public void setLayout(byte layout)
	{
		this.layout = layout;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public void setDuration(long duration)
	{
		this.duration = duration;
	}

	public void setFlags(short flags)
	{
		this.flags = flags;
	}

	public ArrayList getItems()
	{
		return items;
	}

	public void setScale(byte scale)
	{
		this.scale = scale;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public void setBeginTime(long beginTime)
	{
		this.beginTime = beginTime;
	}

	public LinkedList getQueue()
	{
		return queue;
	}

	public void setLeft(int left)
	{
		this.left = left;
	}

	public void setLastId(long lastId)
	{
		this.lastId = lastId;
	}

	public byte getScale()
	{
		return scale;
	}

	public void setTop(int top)
	{
		this.top = top;
	}

	public Map getCache()
	{
		return cache;
	}

	public List getSyncList()
	{
		return syncList;
	}

}
