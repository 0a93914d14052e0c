/*
 * Watch-history screen that shows records page by page in a ViewPager, with prev and next buttons,
 * a page indicator and a clear button. Every resume starts WatchHistoryLoadTask, and the confirm
 * button of the clear dialog goes through WatchHistoryClearConfirmListener. Four
 * WatchHistoryLayout instances are created up front as reusable page contents. The pager's
 * scroller is replaced with PageScroller through reflection.
 */
package com.zenronex.tv;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenronex.tv.model.CourseSummary;
import com.zenronex.tv.util.ActivityStack;
import com.zenronex.tv.widget.PageScroller;
import com.zenronex.tv.widget.ToastHelper;
import com.zenronex.tv.widget.WatchHistoryLayout;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class WatchHistoryActivity extends TrackedActivity implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
	boolean navFocused;// 分页控件是否获取焦点
	int pageCount;// 播放记录分页数量
	int currentPage;// 播放记录当前页
	ViewPager pager;// 播放记录分页控件
	TextView pageIndicator;// 播放记录分页信息
	LinkedList<WatchHistoryLayout> pageViews;// 分页控件的分页内容
	WatchHistoryPagerAdapter pagerAdapter;// 分页视图适配器

	Button clearButton;// 清除按钮
	List<CourseSummary> historyList;

	ToastHelper tipHelper;

	View contentView;
	View emptyView;

	/**
	 * Each call resets visibility to show the pager and content and hide the empty view, so any
	 * empty state has to be applied after this runs.
	 */
	private void initViews() {
		pager = (ViewPager) findViewById(R.id.historyPager);
		pager.setVisibility(View.VISIBLE);
		// Must run after pager is assigned, because the new scroller is built from the pager's
		// context and set on that instance.
		replaceScroller();

		emptyView = findViewById(R.id.emptyContainer);
		emptyView.setVisibility(View.GONE);

		contentView = findViewById(R.id.contentContainer);
		contentView.setVisibility(View.VISIBLE);

		pageViews = new LinkedList<WatchHistoryLayout>();
		pageViews.add(new WatchHistoryLayout(this));
		pageViews.add(new WatchHistoryLayout(this));
		pageViews.add(new WatchHistoryLayout(this));
		pageViews.add(new WatchHistoryLayout(this));

		clearButton = (Button) findViewById(R.id.clearButton);
		clearButton.setEnabled(true);
		clearButton.setOnClickListener(this);
		clearButton.setOnFocusChangeListener(this);

		pageIndicator = (TextView) findViewById(R.id.pageIndicator);
		Button nextButton = (Button) findViewById(R.id.nextButton);
		Button prevButton = (Button) findViewById(R.id.prevButton);
		nextButton.setOnFocusChangeListener(this);
		prevButton.setOnFocusChangeListener(this);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnKeyListener(this);
		prevButton.setOnKeyListener(this);
	}

	final void loadHistory() {
		new WatchHistoryLoadTask(this).execute(new Void[0]);
	}

	final void clearRecords() {
		new WatchHistoryClearTask(this).execute(new Void[0]);
	}

	private void replaceScroller() {
		try {
			// mScroller is a private field of the support ViewPager. If the lookup or assignment
			// throws, the stack trace is printed and the default scroller stays in place.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			PageScroller scroller = new PageScroller(pager.getContext());
			field.set(pager, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showClearHistoryDialog() {
		AlertDialog.Builder delDialog = new AlertDialog.Builder(this);
		delDialog.setTitle("系统提醒");
		delDialog.setMessage("您是否确认清除所有观看记录？");
		delDialog.setIcon(R.drawable.notice);
		delDialog.setPositiveButton("确定",
				new WatchHistoryClearConfirmListener(this));
		delDialog.setNeutralButton("取消", new WatchHistoryDismissListener(this));

		AlertDialog dialog = delDialog.create();
		dialog.show();
		// Focus starts on the cancel button, so confirming requires moving to the other button.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).requestFocus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clearButton:
			showClearHistoryDialog();
			break;
		case R.id.prevButton:
			// These checks keep currentPage between 0 and pageCount-1. For example, with pageCount
			// 3 and currentPage 2, next shows the last-page tip and the page does not change.
			if (currentPage > 0) {
				pager.setCurrentItem(--currentPage);
			} else {
				tipHelper.show("已是第一页");
			}
			break;
		case R.id.nextButton:
			if (currentPage < pageCount - 1) {
				pager.setCurrentItem(++currentPage);
			} else {
				tipHelper.show("已是最后一页");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch_history);
		ActivityStack.getInstance().push(this);
		tipHelper = new ToastHelper(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == R.id.clearButton) {
			Button btn = (Button) v;
			if (hasFocus) {
				btn.setShadowLayer(10, 0, 0, getResources().getColor(
						R.color.app_text_green));
			} else {
				btn.setShadowLayer(0, 0, 0, getResources().getColor(
						R.color.app_text_green_trans));
			}
		}
		// navFocused is true while the prev or next button has focus and becomes false when that
		// button loses focus.
		if (v.getId() == R.id.prevButton || v.getId() == R.id.nextButton)
			navFocused = hasFocus;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN turns a page, so the matching key-up does not cause a second turn.
		// Right acts only on next, and left only on prev.
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (v.getId() == R.id.nextButton) {
				this.onClick(v);
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (v.getId() == R.id.prevButton) {
				this.onClick(v);
			}
		}
		// Returning false lets normal D-pad focus movement still happen after the page turn.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// History is reloaded on every resume, not just at creation, before super.onResume runs.
		loadHistory();
		super.onResume();
	}

}
