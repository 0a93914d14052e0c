/*
 * A home screen course cover with a title, inflated from item_home_image_button_main into itself.
 * Its cover gets a focus listener that toggles the title marquee and a click listener that opens
 * course details. setData binds the image, title and ids and sets hasData, which the click
 * listener checks before acting.
 */
package com.zenronex.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenronex.tv.MyApp;
import com.zenronex.tv.R;
import com.zenronex.tv.animation.ScaleAnimator;

/**
 * 带标题的课程封面按钮
 */
public class HomeImageButton extends RelativeLayout {

	FocusedTextView titleView;
	ToastHelper toast;
	private ImageView coverView;
	private ScaleAnimator animator;
	private Animation focusAnimation;

	int sid;
	int courseId;
	boolean hasData = false;
	String photoUrl;
	private HomeImageButton self;

	public HomeImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HomeImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public HomeImageButton(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.self = this;
		toast = new ToastHelper(context);
		View view = View.inflate(context, R.layout.item_home_image_button_main,
				this);
		titleView = (FocusedTextView) view.findViewById(R.id.homeCoverTitle);
		coverView = (ImageView) view.findViewById(R.id.homeCoverImage);

		// The tag is read during construction, so only a tag the superclass constructor already
		// applied counts; the Context-only constructor has none. hib2, hib4 and hib9 keep right
		// presses on the cover, and hib5 keeps left presses on it.
		Object tag = getTag();
		if (tag != null && tag instanceof String) {
			if (tag.equals("hib2") || tag.equals("hib4") || tag.equals("hib9")) {
				coverView.setNextFocusRightId(coverView.getId());
			} else if (tag.equals("hib5")) {
				coverView.setNextFocusLeftId(coverView.getId());
			}
		}
		setListener(context);
	}

	private void setListener(Context context) {
		animator = new ScaleAnimator();
		animator.configure(1.0f, 1.2f, 1.0f, 1.2f, 100L);
		focusAnimation = animator.createAnimation();

		coverView.setOnFocusChangeListener(new HomeFocusListener(this));
		coverView.setOnClickListener(new HomeClickListener(this, context));
	}

	public void setData(String photoUrl, String title, int sid,
			int courseID) {
		MyApp.imageLoader.displayImage(photoUrl, coverView, MyApp.imageOptions,
				null);
		titleView.setText(title);
		this.photoUrl = photoUrl;
		this.sid = sid;
		this.courseId = courseID;
		// Nothing in this class clears hasData, so after the first setData every click goes on to
		// the network check.
		this.hasData = true;
	}

}
