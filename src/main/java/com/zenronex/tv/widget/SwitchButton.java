/*
 * A two-state switch drawn by one ImageButton from switch_button_view. Clicks and key presses on
 * the button go to SwitchClickListener and SwitchKeyListener. setChecked swaps the on or off image
 * and notifies the registered OnSwitchChangedListener.
 */
package com.zenronex.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zenronex.tv.R;

/**
 * 开关控件
 */
@SuppressLint("NewApi")
public class SwitchButton extends LinearLayout {

	/**
	 * Starts true; the button image is only chosen inside setChecked.
	 */
	boolean checked = true;
	private ImageButton button;
	private OnSwitchChangedListener changeListener;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SwitchButton(Context context) {
		super(context);
		initView();
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public void initView() {
		View view = View.inflate(getContext(), R.layout.switch_button_view, this);
		button = (ImageButton) view.findViewById(R.id.switchBtn);
		button.setOnClickListener(new SwitchClickListener(this));
		button.setOnKeyListener(new SwitchKeyListener(this));
	}
	
	public boolean isChecked() {
		return this.checked;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
		if (this.checked) {
			button.setImageResource(R.drawable.switcher_bt_on);
		} else {
			button.setImageResource(R.drawable.switcher_bt_off);
		}
		// The listener is called on every setChecked, including calls that pass the current state.
		if (changeListener != null) {
			changeListener.onChanged(this, this.checked);
		}
	}
	
	public void setOnChangedListener(OnSwitchChangedListener listener) {
		this.changeListener = listener;
	}
}
