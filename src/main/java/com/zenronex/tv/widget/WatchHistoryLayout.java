/*
 * A five-entry page of watch history. initView gathers the entries in order, bindPage shows one
 * page of the caller's list and hides unused slots, and resetAll clears every entry. Only the
 * first entry reports focus, so lastFocusType records whether it has gained focus.
 */
package com.zenronex.tv.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zenronex.tv.R;
import com.zenronex.tv.model.CourseSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含5个「观看历史」的条形封面
 */
public class WatchHistoryLayout extends LinearLayout {

	/**
	 * 0 until the first entry gains focus, then 1 from then on, since nothing here sets it back.
	 */
	int lastFocusType;
	private ArrayList items;

	public WatchHistoryLayout(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.item_watch_history_group, this);
		ItemWatchHistory item1, item2, item3, item4, item5;
		item1 = (ItemWatchHistory) view.findViewById(R.id.watchHistoryItem1);
		item2 = (ItemWatchHistory) view.findViewById(R.id.watchHistoryItem2);
		item3 = (ItemWatchHistory) view.findViewById(R.id.watchHistoryItem3);
		item4 = (ItemWatchHistory) view.findViewById(R.id.watchHistoryItem4);
		item5 = (ItemWatchHistory) view.findViewById(R.id.watchHistoryItem5);

		item1.setOnItemFocusChangeListener(new WatchHistoryLayoutFocusListener(this));

		items = new ArrayList();
		items.add(item1);
		items.add(item2);
		items.add(item3);
		items.add(item4);
		items.add(item5);
	}

	public void resetAll() {
		for (Object button : items) {
			((ItemWatchHistory) button).reset();
		}
	}

	public void bindPage(int pageIndex, List data) {
		// Page 1 covers indexes 5 to 9 in slots 0 to 4 through i % 5. With 7 items, slots 2 to 4
		// are hidden and slot 1 keeps right presses on itself.
		for (int i = pageIndex * 5; i < (pageIndex * 5 + 5); i++) {
			if (i < data.size()) {
				(((ItemWatchHistory) items.get(i % 5))).setVisibility(View.VISIBLE);
				CourseSummary temp = (CourseSummary) data.get(i);
				((ItemWatchHistory) items.get(i % 5)).setData(temp);
			} else {
				((ItemWatchHistory) items.get(i % 5)).setVisibility(View.INVISIBLE);
			}
			// 最后一个课程封面的向右焦点
			if(i == data.size() - 1){
				((ItemWatchHistory) items.get(i % 5)).setFocusRightToSelf();
			}
		}
	}

	
	public int getLastFocusItemType() {
		return lastFocusType;
	}

	/**
	 * Code 1 focuses the fifth entry; any other code focuses the first.
	 */
	public void setOnFocusItem(int type) {
		if (type == 1) {
			((ItemWatchHistory) (items.get(4))).requestFocus();
		} else {
			((ItemWatchHistory) (items.get(0))).requestFocus();
		}
	}
}
