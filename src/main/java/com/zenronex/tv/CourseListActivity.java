/*
 * Shows a paged course list for a sort id or search key in a ViewPager, with sort buttons and
 * previous/next page buttons for D-pad use. onCreate reads the sort id, sort name and search key
 * from the intent, builds the views and four CourseListView pages, then starts CourseLoadTask.
 * currentPage moves within 0..pageCount-1 through clicks or left/right key presses on the page
 * buttons. onResume reloads once when needsReload is set.
 */
package com.zenronex.tv;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenronex.tv.util.ActivityStack;
import com.zenronex.tv.widget.CourseListView;
import com.zenronex.tv.widget.PageScroller;
import com.zenronex.tv.widget.ToastHelper;

import java.lang.reflect.Field;
import java.util.LinkedList;

public class CourseListActivity extends TrackedActivity implements
		View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener {
	ViewPager viewPager;
	CourseListPagerAdapter pageAdapter;
	LinkedList pages;

	// current page
	int currentPage;
	boolean needsReload;
	int pageCount;
	int totalCount;
	int pageSize = 10;
	int startPage = 1;

	// view
	TextView emptyView;
	View listPanel;
	private TextView titleView;
	TextView pageInfoView;

	// page数据
	String sortId;
	String searchKey;
	private String sortName;
	private ToastHelper toast;
	boolean navFocused = false;

	private void initViews() {
		// viewPager
		this.viewPager = (ViewPager) this.findViewById(R.id.course_list_pager);
		this.viewPager.setVisibility(View.VISIBLE);
		// Called after viewPager is assigned, since it reads the pager's context.
		setupPager();

		this.listPanel = findViewById(R.id.course_list_panel);
		this.listPanel.setVisibility(View.VISIBLE);

		this.emptyView = (TextView) findViewById(R.id.course_list_empty);
		this.emptyView.setVisibility(View.GONE);

		this.pageInfoView = (TextView) findViewById(R.id.page_info);

		this.titleView = (TextView) findViewById(R.id.course_list_title);
		// sortName must be read from the intent before initViews runs, which onCreate does.
		this.titleView.setText(sortName);

		Button sortButton1 = (Button) findViewById(R.id.sort_1);
		Button sortButton2 = (Button) findViewById(R.id.sort_2);
		Button sortButton3 = (Button) findViewById(R.id.sort_3);
		sortButton1.setOnFocusChangeListener(this);
		sortButton2.setOnFocusChangeListener(this);
		sortButton3.setOnFocusChangeListener(this);

		Button nextButton = (Button) findViewById(R.id.page_next);
		Button prevButton = (Button) findViewById(R.id.page_prev);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);

		nextButton.setOnFocusChangeListener(this);
		prevButton.setOnFocusChangeListener(this);

		nextButton.setOnKeyListener(this);
		prevButton.setOnKeyListener(this);

		// The pages are made here, so they exist before loadCourses runs.
		this.pages = new LinkedList();
		this.pages.add(new CourseListView(this));
		this.pages.add(new CourseListView(this));
		this.pages.add(new CourseListView(this));
		this.pages.add(new CourseListView(this));
	}

	final void loadCourses() {
		CourseLoadTask task = new CourseLoadTask(this, getApplicationContext());
		task.executeIfOnline(new Void[0]);
	}

	/**
	 * Replaces the pager's field "mScroller" with a PageScroller. If this throws, the trace is printed and
	 * the pager keeps its old field value.
	 */
	private void setupPager() {
		// swap the pager's internal scroller via reflection
		try {
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			PageScroller mScroller = new PageScroller(viewPager.getContext());
			mField.set(viewPager, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_next:
			// With pageCount 2, next moves 0→1 and then shows the last-page toast; prev is stopped
			// at 0 the same way.
			if (currentPage < pageCount - 1) {
				viewPager.setCurrentItem(++currentPage);
			} else {
				toast.show("已是最后一页");
			}
			break;

		case R.id.page_prev:
			if (currentPage > 0) {
				viewPager.setCurrentItem(--currentPage);
			} else {
				toast.show("已是第一页");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_list);
		// Pushed on create and removed in onDestroy, so ActivityStack tracks this activity while
		// it lives.
		ActivityStack.getInstance().push(this);

		this.toast = new ToastHelper(this);

		this.sortId = getIntent().getStringExtra("sortID");
		this.sortName = getIntent().getStringExtra("sortName");
		this.searchKey = getIntent().getStringExtra("search_key");

		this.initViews();
		this.loadCourses();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		// The flag is cleared before loading, so one flagged resume yields one load.
		if (this.needsReload) {
			this.needsReload = false;
			this.loadCourses();
		}
		super.onResume();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.sort_1:
		case R.id.sort_2:
		case R.id.sort_3:
			// Sort buttons get a 7-pixel shadow on focus and none when unfocused; they have no
			// click or key listener here.
			if (hasFocus) {
				((Button) v).setShadowLayer(7.F, 0, 0,
						getResources().getColor(R.color.shadow_color));
			} else {
				((Button) v).setShadowLayer(0, 0, 0,
						getResources().getColor(R.color.no_shadow));
			}
			break;

		case R.id.page_next:
		case R.id.page_prev:
			// Page buttons only record their focus in navFocused, with no shadow change.
			this.navFocused = hasFocus;
			break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down on the matching button pages: right on next, left on prev, each routed
		// through onClick so the bounds and toasts are shared.
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (v.getId() == R.id.page_next) {
				this.onClick(v);
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (v.getId() == R.id.page_prev) {
				this.onClick(v);
			}
		}

		// Returning false leaves the event to default handling, so focus can still move.
		return false;
	}
}
