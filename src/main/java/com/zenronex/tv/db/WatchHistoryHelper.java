/*
 * SQLite helper for a database with one watch-history table of course, step and class ids and
 * names, video position, file URL, title, two times and a studied flag. onCreate creates the table
 * once, and onUpgrade is empty.
 */
package com.zenronex.tv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** 观看记录数据库 */
public class WatchHistoryHelper extends SQLiteOpenHelper {

	public WatchHistoryHelper(Context context) {
		// 传入上下文、数据库名称、数据库版本
		super(context, "watchHistory.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建数据库表
		String sql = "create table watchHistory (_id integer primary key autoincrement , sid int(15), courseID int(15), courseName varchar(100), photoURL varchar(150), stepID int(15), stepName varchar(100), cid int(15), className varchar(100), historyVideoPos int(15), historyFileUrl varchar(100), historyTitle varchar(100), alreadyTime long(100), stopTime long(100), isStudied int(15))";
		// SQLite reads int(15), varchar(100) and long(100) only as type affinities and enforces
		// none of the sizes.
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
	}

}
