/*
 * Settings screen with two switches for the auto-login and save-password preferences, both true by
 * default. onResume sets suppressToast, loads the stored values into the switches, and a second
 * later posts SettingResetRunnable on the handler created with the activity. The switch listeners
 * are separate classes that receive this activity.
 */
package com.zenronex.tv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.zenronex.tv.util.ActivityStack;
import com.zenronex.tv.widget.SwitchButton;
import com.zenronex.tv.widget.ToastHelper;

public class SettingActivity extends TrackedActivity {
	
	SwitchButton autoLoginSwitch;
	SwitchButton savePasswordSwitch;
	SharedPreferences prefs;
	ToastHelper tipHelper;
	boolean suppressToast;

    private Handler handler = new Handler();
	
	private void initViews() {
		// autoLoginSwitch is found by the id notifySwitch and savePasswordSwitch by
		// autoPlaySwitch, so this code, not the names, pairs each layout id with its preference.
		autoLoginSwitch = (SwitchButton) findViewById(R.id.notifySwitch);
		savePasswordSwitch	= (SwitchButton) findViewById(R.id.autoPlaySwitch);
		prefs = getSharedPreferences(MyApp.prefsName, MODE_PRIVATE);
		tipHelper = new ToastHelper(this);
		autoLoginSwitch.setOnChangedListener(new SettingAutoLoginListener(this));
		savePasswordSwitch.setOnChangedListener(new SettingSavePasswordListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ActivityStack.getInstance().push(this);
		initViews();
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
		// suppressToast is set before setChecked, so any listener that reads it while the switches
		// are being restored sees true.
		suppressToast = true;
		boolean autoLogin = prefs.getBoolean(MyApp.keyAutoLogin, true);
		boolean savePassword = prefs.getBoolean(MyApp.keySavePassword, true);
		savePasswordSwitch.setChecked(savePassword);
		autoLoginSwitch.setChecked(autoLogin);

        handler.postDelayed(new SettingResetRunnable(this), 1000);

		super.onResume();
	}
	

}
