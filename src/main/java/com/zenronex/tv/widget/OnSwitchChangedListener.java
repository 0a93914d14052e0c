/*
 * Callback that SwitchButton invokes from setChecked with itself and the new state.
 */
package com.zenronex.tv.widget;

public interface OnSwitchChangedListener {
	void onChanged(SwitchButton button, boolean checked);
}
