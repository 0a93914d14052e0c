/*
 * Stores playback-progress records keyed by course id and class id in the watchHistory table,
 * mapping CourseSummary fields to columns in save and back again in readRecord. Each public method
 * opens its own database through the helper and closes it before returning. hasRecord can instead
 * reuse a database the caller already has open. getRecord looks up one class of one course, getAll
 * lists every record with the last row first, and removeByIds deletes by class id.
 */
package com.zenronex.tv.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenronex.tv.db.WatchHistoryHelper;
import com.zenronex.tv.model.CourseSummary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WatchHistory {
	private WatchHistoryHelper dbHelper;
	
	Context context;

	public WatchHistory(Context context) {
		this.dbHelper = new WatchHistoryHelper(context);
		this.context = context;
	}
	
	/**
	 * Columns are looked up by name. historyTitle fills the play URL and historyFileUrl fills the
	 * share URL, matching save, and isStudied is true only when it holds exactly 1.
	 */
	private CourseSummary readRecord(Cursor cursor) {
		CourseSummary entry = new CourseSummary();
		entry.setSid(cursor.getInt( cursor.getColumnIndex("sid") ));
		entry.setCourseId(cursor.getInt( cursor.getColumnIndex("courseID") ));
		entry.setCourseTitle(cursor.getString( cursor.getColumnIndex("courseName") ));
		entry.setCoverUrl(cursor.getString( cursor.getColumnIndex("photoURL") ));
		entry.setStepId(cursor.getInt( cursor.getColumnIndex("stepID") ));
		entry.setStepName(cursor.getString( cursor.getColumnIndex("stepName") ));
		entry.setCid(cursor.getInt( cursor.getColumnIndex("cid") ));
		entry.setClassName(cursor.getString( cursor.getColumnIndex("className") ));
		entry.setRank(cursor.getInt( cursor.getColumnIndex("historyVideoPos") ));
		entry.setShareUrl(cursor.getString( cursor.getColumnIndex("historyFileUrl") ));
		entry.setPlayUrl(cursor.getString( cursor.getColumnIndex("historyTitle") ));
		entry.setPlayedTime(cursor.getLong( cursor.getColumnIndex("alreadyTime") ));
		entry.setStopPosition(cursor.getLong( cursor.getColumnIndex("stopTime") ));
		entry.setFinished(cursor.getInt( cursor.getColumnIndex("isStudied") )==1?true:false);
		
		return entry;
	}

	private void closeAll(SQLiteDatabase db, Cursor cursor) {
		if(cursor!=null) {
			cursor.close();
		}
		if(db!=null)
			db.close();
	}
	
	/**
	 * When db is null this method opens and closes its own readable database. Otherwise it closes
	 * only the cursor, so the caller's database stays open. It returns true when at least one row
	 * matches both courseID and cid.
	 */
	private boolean hasRecord(SQLiteDatabase db, String cid, String courseID) {
		boolean ret = false;
		
		boolean mustClose = false;
		if(db==null) {
			db = dbHelper.getReadableDatabase();
			mustClose = true;
		}
		Cursor cursor = db.query("watchHistory", null, "courseID=? and cid=?", new String[] { courseID, cid }, null, null, null);
		ret = cursor.moveToNext();
		
		if(mustClose)
			closeAll(db, cursor);
		else
			closeAll(null, cursor);
		
		return ret;
	}
	
	public CourseSummary getRecord(int cid, int courseId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The arguments are bound as courseId then cid to match the selection, even though the
		// method takes cid first.
		Cursor cursor = db.query("watchHistory", null, "courseID=? and cid=?", new String[] { courseId+"", cid+"" }, null, null, null);
		
		CourseSummary entry = null;
		// Only the first matching row is read, and null is returned when no row matches.
		while (cursor.moveToNext()) {
			entry = readRecord(cursor);
			break;
		}
		
		closeAll(db, cursor);
		
		return entry;
	}
	
	public List getAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("watchHistory", null, null, null, null, null, null);
		
		// entries stays null when the table is empty, so callers get null rather than an empty
		// list. Each row is inserted at index 0, which reverses the query order.
		List entries = null;
		while (cursor.moveToNext()) {
			if(entries==null)
				entries = new ArrayList();
			entries.add(0, readRecord(cursor));
		}
		
		closeAll(db, cursor);
		
		return entries;
	}

	public void save(CourseSummary entry) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		// The existence check needs both cid and courseId, but the delete removes every row with
		// this cid in any course. For example, saving cid 5 of course 2 when that pair exists
		// deletes all cid 5 rows and then inserts one. If cid 5 exists only under course 3,
		// nothing is deleted and both rows remain.
		if(hasRecord(db, entry.getCid()+"", entry.getCourseId()+"")) {
			db.delete("watchHistory", "cid=?", new String[]{entry.getCid()+""});
		}
		
		ContentValues values = new ContentValues();
		values.put("sid", entry.getSid());
		values.put("courseID", entry.getCourseId());
		values.put("courseName", entry.getCourseTitle());
		values.put("photoURL", entry.getCoverUrl());
		values.put("stepID", entry.getStepId());
		values.put("stepName", entry.getStepName());
		values.put("cid", entry.getCid());
		values.put("className", entry.getClassName());
		values.put("historyVideoPos", entry.getRank());
		values.put("historyFileUrl", entry.getShareUrl());
		values.put("historyTitle", entry.getPlayUrl());
		values.put("alreadyTime", entry.getPlayedTime());
		values.put("stopTime", entry.getStopPosition());
		// The boolean is stored as 1 or 0, and readRecord maps it back.
		values.put("isStudied", entry.isFinished()?1:0);
		
		db.insert("watchHistory", null, values);
		
		closeAll(db, null);
	}
	
	public boolean removeByIds(List ids) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Iterator iterator = ids.iterator();
		while(iterator.hasNext()) {
			// Each id must be an Integer. Any other element throws ClassCastException partway
			// through, after the earlier deletes have already happened.
			db.delete("watchHistory", "cid=?", new String[]{""+(Integer)iterator.next()});
		}
		closeAll(db, null);
		// Returns true no matter how many rows were removed.
		return true;
	}
}
