/*
 * Each click flips the switch's checked state through setChecked.
 */
package com.zenronex.tv.widget;

import android.view.View;

/** 点击开关时切换状态 */
class SwitchClickListener implements View.OnClickListener {
	final SwitchButton switchButton;

	SwitchClickListener(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	@Override
	public void onClick(View v) {
		switchButton.setChecked(!switchButton.isChecked());
	}
}
