/*
 * SQLite helper for a database with a single table of search keys, each row keyed by an
 * autoincrement _id. onCreate builds the table when the database is first created, and onUpgrade
 * is empty, so changing the version leaves the table as it is.
 */
package com.zenronex.tv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** 搜索记录 */
public class SearchHistoryHelper extends SQLiteOpenHelper {
	
	public SearchHistoryHelper(Context context) {
		// 传入上下文、数据库名称、数据库版本
		super(context, "sreachHistory.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建数据库表
		String sql = "create table sreachHistory (_id integer primary key autoincrement , sreach_key varchar(100))";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
