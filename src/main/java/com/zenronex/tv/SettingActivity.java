package com.zenronex.tv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.zenronex.tv.util.ActivityStack;
import com.zenronex.tv.widget.SwitchButton;
import com.zenronex.tv.widget.ToastHelper;

public class SettingActivity extends TrackedActivity {
	
	SwitchButton notifySwitch;
	SwitchButton autoPlaySwitch;
	SharedPreferences prefs;
	ToastHelper tipHelper;
	boolean resumed;

    private Handler handler = new Handler();
	
	private void initViews() {
		notifySwitch = (SwitchButton) findViewById(R.id.notifySwitch);
		autoPlaySwitch	= (SwitchButton) findViewById(R.id.autoPlaySwitch);
		prefs = getSharedPreferences(MyApp.prefsName, MODE_PRIVATE);
		tipHelper = new ToastHelper(this);
		notifySwitch.setOnChangedListener(new SettingAutoLoginListener(this));
		autoPlaySwitch.setOnChangedListener(new SettingSavePasswordListener(this));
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
		resumed = true;
		boolean autoLogin = prefs.getBoolean(MyApp.keyAutoLogin, true);
		boolean savePassword = prefs.getBoolean(MyApp.keySavePassword, true);
		autoPlaySwitch.setChecked(savePassword);
		notifySwitch.setChecked(autoLogin);

        handler.postDelayed(new SettingResetRunnable(this), 1000);

		super.onResume();
	}
	

}
