/*
 * Saves the save-password switch to preferences and shows a tip unless suppressToast is set;
 * turning the switch off also erases any stored password.
 */
package com.zenronex.tv;

import android.content.SharedPreferences;

import com.zenronex.tv.widget.OnSwitchChangedListener;
import com.zenronex.tv.widget.SwitchButton;

class SettingSavePasswordListener implements OnSwitchChangedListener {
	final SettingActivity activity;
	
	SettingSavePasswordListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(SwitchButton savePasswordButton, boolean isChecked) {
		SharedPreferences.Editor preferenceEditor = activity.prefs.edit();
		if (isChecked) {
			preferenceEditor.putBoolean(MyApp.keySavePassword, true);
			
			if (!activity.suppressToast) {
				activity.tipHelper.show("保存密码");
			}
		} else {
			// Turning the switch off also unticks savePasswordSwitch if it is still checked;
			// turning it on leaves that switch alone.
			if (activity.savePasswordSwitch.isChecked()) {
				activity.savePasswordSwitch.setChecked(false);
			}
			preferenceEditor.putBoolean(MyApp.keySavePassword, false);
			// The password is overwritten with an empty string rather than removed.
			preferenceEditor.putString(MyApp.keyPassword, "");
			
			if (!activity.suppressToast) {
				activity.tipHelper.show("取消保存密码");
			}
		}
		preferenceEditor.commit();
	}

}
