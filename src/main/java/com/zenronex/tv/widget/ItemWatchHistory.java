/*
 * A watch-history entry showing a cover, course title, class name and a progress line for one
 * CourseSummary. Clicks on its cover go to WatchHistoryClickListener, which hands data to the
 * player. Focus changes go to WatchHistoryFocusListener, which relays them to the optional
 * OnWatchHistoryFocusChangeListener. setData fills every view from a summary, while reset nulls
 * data and blanks the texts.
 */
package com.zenronex.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenronex.tv.MyApp;
import com.zenronex.tv.R;
import com.zenronex.tv.model.CourseSummary;
import com.zenronex.tv.util.TimeFormatter;

@SuppressLint("NewApi")
public class ItemWatchHistory extends LinearLayout {

	ToastHelper toast;
	private ImageView coverView;
	private TextView titleView;
	private TextView subtitleView;
	private TextView progressView;
	/**
	 * The summary last bound by setData; it is null before binding and after reset, and the click
	 * listener passes it on as it is.
	 */
	CourseSummary data;
	OnWatchHistoryFocusChangeListener focusListener;

	public ItemWatchHistory(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ItemWatchHistory(Context context) {
		super(context);
		initView(context);
	}

	public ItemWatchHistory(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		toast = new ToastHelper(context);
		View view = View.inflate(context, R.layout.item_watch_history, this);
		coverView = (ImageView) view.findViewById(R.id.coverImage);
		titleView = (TextView) view.findViewById(R.id.historyTitle);
		subtitleView = (TextView) view.findViewById(R.id.coverSubtitle);
		progressView = (TextView) view.findViewById(R.id.txtProgress);

		coverView
				.setOnClickListener(new WatchHistoryClickListener(this, context));
		coverView.setOnFocusChangeListener(new WatchHistoryFocusListener(this));
	}

	public void reset() {
		data = null;
		coverView.setImageResource(R.drawable.defualt_course_icon);
		titleView.setText("");
		subtitleView.setText("");
		progressView.setText("");
	}

	public void setFocusRightToSelf() {
		coverView.setNextFocusRightId(coverView.getId());
	}

	public void setData(CourseSummary summary) {
		data = summary;
		MyApp.imageLoader.displayImage(summary.getCoverUrl(), coverView, MyApp.imageOptions, null);
		titleView.setText(summary.getCourseTitle());
		subtitleView.setText(summary.getClassName());
		// A finished course shows the completed text whatever its played time.
		if (summary.isFinished()) {
			progressView.setText("已经学完");
		} else {
			String temp = null;
			// Played time is compared in milliseconds: 45000 gives the under-a-minute text, while
			// 90000 is passed to TimeFormatter for display.
			if (summary.getPlayedTime() < 60 * 1000) {
				temp = "你观看不足一分钟";
			} else {
				temp = "已经看到  " + TimeFormatter.formatTime(summary.getPlayedTime());
			}
			progressView.setText(temp);
		}

	}

	public void setOnItemFocusChangeListener(OnWatchHistoryFocusChangeListener listener) {
		this.focusListener = listener;
	}
}
