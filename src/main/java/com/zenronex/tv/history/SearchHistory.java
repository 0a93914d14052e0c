/*
 * Keeps a capped list of search keywords in the sreachHistory table, opening a database through
 * the helper on each call and closing it before returning. addKeyword moves a repeated keyword to
 * the end by deleting and reinserting it. getKeywords reverses the query order so that the last
 * row comes first.
 */
package com.zenronex.tv.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenronex.tv.db.SearchHistoryHelper;

import java.util.ArrayList;

public class SearchHistory {
	private SearchHistoryHelper dbHelper;
	
	Context context;

	public SearchHistory(Context context) {
		this.dbHelper = new SearchHistoryHelper(context);
		this.context = context;
	}

	private void closeAll(SQLiteDatabase db, Cursor cursor) {
		if(cursor!=null) {
			cursor.close();
		}
		if(db!=null)
			db.close();
	}
	
	public ArrayList getKeywords() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("sreachHistory", new String[] { "sreach_key" }, "", null, null, null, null);
		
		ArrayList keywords = new ArrayList();
		while (cursor.moveToNext()) {
			// Inserting at index 0 reverses the rows, so the row the query returns last is listed
			// first.
			keywords.add(0, cursor.getString(0));
		}
		
		closeAll(db, cursor);
		
		return keywords;
	}

	public void addKeyword(String keyword) {
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Deleting any existing copy first means a repeated keyword is reinserted rather than
		// duplicated. rows is then at least 1, so the size cap is skipped because the count does
		// not grow.
		int rows = db.delete("sreachHistory", "sreach_key=?", new String[] { keyword });
		
		if(rows<1) {
			cursor = db.query("sreachHistory", new String[] { "sreach_key" }, "", null, null, null, null);
			
			// 记录达到15条时删除最早的一条
			if(cursor.getCount()>=15) {
				if (cursor.moveToFirst()) {
					db.delete("sreachHistory", "sreach_key=?", new String[] { cursor.getString(0) });
				}
			}
		}
		
		ContentValues values = new ContentValues();
		values.put("sreach_key", keyword);
		db.insert("sreachHistory", null, values);
		
		// cursor is still null when the keyword already existed, and closeAll skips a null cursor.
		closeAll(db, cursor);
	}
	
	// 清空搜索记录
	public void trimHistory() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Removes every row whose _id differs from the bound value.
		db.delete("sreachHistory", "_id<>?", new String[]{"999999"});
		closeAll(db, null);
	}
}
