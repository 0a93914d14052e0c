/*
 * A ten-tile course cover page that loads its own data. setQuery stores the category, page and
 * search key and starts a CourseListLoadTask. The task fetches one page in the background, stores
 * it in data and messages handler, which rebinds the tiles. Tiles 1, 5, 6 and 10 report focus to a
 * shared listener that fills lastFocusType, and setOnFocusItem moves focus using such a code.
 */
package com.zenronex.tv.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.zenronex.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含10个图片封面
 */
public class CourseListView extends LinearLayout {

	int lastFocusType = 0;
	ArrayList items;
	String sortId;
	int page;
	String searchKey;
	List data;
	/**
	 * Created by a field initializer on the thread that builds the view, so its messages are
	 * handled on that thread's looper.
	 */
	Handler handler = new CourseListHandler(this);
	/**
	 * The most recent load; setQuery cancels it before starting the next one.
	 */
	private AsyncTask loadTask;
	/**
	 * True only while CourseListHandler rebinds the tiles; resetAll does nothing during that time.
	 */
	boolean loading = false;

	public CourseListView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.item_course_list_group, this);
		CourseListImageButton item1, item2, item3, item4, item5, item6, item7, item8, item9, item10;
		item1 = (CourseListImageButton) view.findViewById(R.id.courseListItem1);
		item2 = (CourseListImageButton) view.findViewById(R.id.courseListItem2);
		item3 = (CourseListImageButton) view.findViewById(R.id.courseListItem3);
		item4 = (CourseListImageButton) view.findViewById(R.id.courseListItem4);
		item5 = (CourseListImageButton) view.findViewById(R.id.courseListItem5);
		item6 = (CourseListImageButton) view.findViewById(R.id.courseListItem6);
		item7 = (CourseListImageButton) view.findViewById(R.id.courseListItem7);
		item8 = (CourseListImageButton) view.findViewById(R.id.courseListItem8);
		item9 = (CourseListImageButton) view.findViewById(R.id.courseListItem9);
		item10 = (CourseListImageButton) view.findViewById(R.id.courseListItem10);
		CourseListViewFocusListener myFocusListener = new CourseListViewFocusListener(this);
		item1.setOnItemFocusChangeListener(myFocusListener);
		item6.setOnItemFocusChangeListener(myFocusListener);
		item10.setOnItemFocusChangeListener(myFocusListener);
		item5.setOnItemFocusChangeListener(myFocusListener);

		items = new ArrayList();
		items.add(item1);
		items.add(item2);
		items.add(item3);
		items.add(item4);
		items.add(item5);
		items.add(item6);
		items.add(item7);
		items.add(item8);
		items.add(item9);
		items.add(item10);
	}

	private void loadData() {
		loadTask = new CourseListLoadTask(this).execute();
	}

	public void resetAll() {
		if (!loading) {
			for (Object button : items) {
				((CourseListImageButton) button).reset();
			}
		}
	}

	public void setQuery(String sortId, int page, int totalCount, String searchKey) {
		this.searchKey = searchKey;
		this.sortId = sortId;
		this.page = page;
		// cancel(false) does not interrupt a fetch already running. An AsyncTask cancelled before
		// it finishes calls onCancelled instead of onPostExecute, so it does not message the
		// handler. Both branches then start a new load.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(false);
			loadTask = null;
			loadData();
		} else {
			loadData();
		}
	}

	/**
	 * 最后获得焦点的item类型
	 * 
	 * 0 : item1
	 * 
	 * 1 : item6
	 * 
	 * 3 : item10
	 * 
	 * 4 : item5
	 */
	public int getLastFocusItemType() {
		return lastFocusType;
	}

	public void setOnFocusItem(int type) {
		// 0 (item1) focuses item5, 1 (item6) focuses item10 and 4 (item5) focuses item1. 3
		// (item10) focuses item6, or item1 when item6 is hidden by a page of five or fewer
		// courses.
		if (type == 0) {
			((CourseListImageButton) (items.get(4))).requestFocus();
		} else if (type == 1) {
			((CourseListImageButton) (items.get(9))).requestFocus();
		} else if (type == 3) {
			if (((CourseListImageButton) (items.get(5))).getVisibility() == View.INVISIBLE) {
				((CourseListImageButton) (items.get(0))).requestFocus();
			} else {
				((CourseListImageButton) (items.get(5))).requestFocus();
			}
		} else if (type == 4) {
			((CourseListImageButton) (items.get(0))).requestFocus();
		}
	}
}
