/*
 * A ten-tile page of course covers over a list owned by the caller. initView collects the tiles
 * from item_course_list_group into items in order. bindPage shows the ten entries of one page and
 * hides unused slots, and resetAll returns every tile to its empty state. Tiles 1, 5, 6 and 10
 * share one focus listener that records which of them last gained focus in lastFocusType.
 * setOnFocusItem takes such a code and moves focus to a matching tile.
 */
package com.zenronex.tv.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zenronex.tv.R;
import com.zenronex.tv.model.CourseDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含10个图片封面
 */
public class CourseListLayout extends LinearLayout {
	/**
	 * Written by CourseListLayoutFocusListener; holds 0 until one of the four edge tiles gains
	 * focus.
	 */
	int lastFocusType = 0;
	private ArrayList items;

	public CourseListLayout(Context context) {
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
		CourseListLayoutFocusListener myFocusListener = new CourseListLayoutFocusListener(this);
		item1.setOnItemFocusChangeListener(myFocusListener);
		item6.setOnItemFocusChangeListener(myFocusListener);
		item10.setOnItemFocusChangeListener(myFocusListener);
		// Only these four tiles report focus, so focus on tiles 2 to 4 or 7 to 9 leaves
		// lastFocusType unchanged.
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

	public void resetAll() {
		for (Object button : items) {
			((CourseListImageButton) button).reset();
		}
	}

	public void bindPage(int pageIndex, List data) {

		// For page 2, i runs over data indexes 20 to 29 and i % 10 maps them to slots 0 to 9.
		// Indexes at or past data.size() hide their slot with INVISIBLE, which keeps its layout
		// space.
		int count = (pageIndex + 1) * 10;
		for (int i = pageIndex * 10; i < count; i++) {
			CourseListImageButton button = (CourseListImageButton) items.get(i % 10);
			if (i < data.size()) {
				CourseDetail temp = (CourseDetail) data.get(i);
				button.setVisibility(View.VISIBLE);
				button.setData(temp.getPhotoUrl(), temp.getCourseName(), temp.getSid(), temp.getCourseId(), true);

			} else {
				button.setVisibility(View.INVISIBLE);
			}
			// 最后一个课程封面的向右焦点
			if (i == data.size() - 1) {
				// Only the tile holding the list's final entry gets this, and only when that entry
				// falls on the page being bound.
				button.setFocusRightToSelf();
			}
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
		// (item10) focuses item6, or item1 if item6 is hidden. Any other code does nothing.
		if (type == 0) {
			((CourseListImageButton) (items.get(4))).requestFocus();
		} else if (type == 1) {
			((CourseListImageButton) (items.get(9))).requestFocus();
		} else if (type == 3) {
			// After bindPage, item6 is hidden when the page holds five or fewer entries, so focus
			// falls back to the first tile.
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
