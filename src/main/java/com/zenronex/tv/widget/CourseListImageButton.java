/*
 * A course cover tile that inflates item_course_list into itself and wires its cover image to a
 * focus listener and a click listener. The focus listener highlights the title, and the click
 * listener opens course details. setData binds the cover image, title and ids and sets hasData,
 * which the click listener checks before acting. reset clears hasData and shows the default icon.
 * Both listeners read the package-visible fields directly, so clicks only do something after
 * setData.
 */
package com.zenronex.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenronex.tv.MyApp;
import com.zenronex.tv.R;

/**
 * 课程列表item，获得焦点时标题高亮
 */
public class CourseListImageButton extends RelativeLayout {
	ToastHelper toast;
	FocusedTextView titleView;
	private ImageView coverView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	boolean hasData;
	int sid;
	int courseId;
	boolean isMyStudy;
	String photoUrl;
	/**
	 * Optional callback the focus listener notifies before restyling the title; left null, no one
	 * is notified.
	 */
	OnItemFocusChangeListener focusListener;

	public CourseListImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CourseListImageButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CourseListImageButton(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		toast = new ToastHelper(context);
		View view = View.inflate(context, R.layout.item_course_list,
				this);
		titleView = (FocusedTextView) view.findViewById(R.id.coverTitle);
		coverView = (ImageView) view.findViewById(R.id.coverImage);

		setListener(context);
	}

	private void setListener(Context context) {
		coverView.setOnFocusChangeListener(new CourseListFocusListener(this));
		coverView.setOnClickListener(new CourseListClickListener(this, context));
	}

	public void reset() {
		hasData = false;
		titleView.setText(" ");
		coverView.setImageResource(R.drawable.defualt_course_icon);
	}

	public void setData(String photoUrl, String title, int sid, int courseID,
			boolean isMyStudy) {
		this.isMyStudy = isMyStudy;
		titleView.setText(title);
		MyApp.imageLoader.displayImage(photoUrl, coverView, MyApp.imageOptions,
				null);
		this.photoUrl = photoUrl;
		this.sid = sid;
		this.courseId = courseID;
		hasData = true;
	}

	/**
	 * 设置向右焦点到自身，不移动到其他控件
	 */
	public void setFocusRightToSelf() {
		// With its right focus pointing at itself, the cover keeps a right key press on this tile
		// instead of moving to a neighbour.
		coverView.setNextFocusRightId(coverView.getId());
	}

	public void setOnItemFocusChangeListener(OnItemFocusChangeListener listener) {
		this.focusListener = listener;
	}
}
