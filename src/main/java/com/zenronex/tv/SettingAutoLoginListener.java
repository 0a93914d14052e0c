/*
 * Saves the auto-login switch to preferences and, unless suppressToast is set, shows a tip for the
 * new state.
 */
package com.zenronex.tv;

import android.content.SharedPreferences;

import com.zenronex.tv.widget.OnSwitchChangedListener;
import com.zenronex.tv.widget.SwitchButton;

class SettingAutoLoginListener implements OnSwitchChangedListener {
	final SettingActivity activity;
	
	SettingAutoLoginListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(SwitchButton autoLoginButton, boolean isChecked) {
		SharedPreferences.Editor preferenceEditor = activity.prefs.edit();
		if (isChecked) {
			// Turning the switch on also ticks the activity's autoLoginSwitch if it is not yet
			// checked; turning it off does not untick it.
			if (!activity.autoLoginSwitch.isChecked()) {
				activity.autoLoginSwitch.setChecked(true);
			}
			preferenceEditor.putBoolean(MyApp.keyAutoLogin, true);
			
			if (!activity.suppressToast) {
				activity.tipHelper.show("开启自动登录");
			}
		} else {
			preferenceEditor.putBoolean(MyApp.keyAutoLogin, false);
			
			if (!activity.suppressToast) {
				activity.tipHelper.show("取消自动登录");
			}
		}
		// commit writes the change synchronously on the calling thread.
		preferenceEditor.commit();
	}

}
