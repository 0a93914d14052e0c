/*
 * Reacts to key-down only. D-pad left unchecks and right checks, and the key is consumed only when
 * the state actually changes.
 */
package com.zenronex.tv.widget;

import android.view.KeyEvent;
import android.view.View;

/** 遥控器左键关闭开关，右键打开开关 */
class SwitchKeyListener implements View.OnKeyListener {
	final SwitchButton switchButton;

	SwitchKeyListener(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && switchButton.isChecked()) {
			switchButton.setChecked(false);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !switchButton.isChecked()) {
			switchButton.setChecked(true);
			return true;
		}
		// Returning false for other keys, or for a press that would not change the state, leaves
		// the event to normal handling.
		return false;
	}
}
