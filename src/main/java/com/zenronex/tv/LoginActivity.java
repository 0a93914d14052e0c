/*
 * Login screen. attemptLogin validates the trimmed fields and starts LoginRequestTask, which shows
 * the loading dialog and sends the request. The reply reaches onMapResult through the hub listener
 * registered under id 1002 in onResume and removed in onStop. onMapResult sets loginMessage and
 * posts LoginFinishRunnable to the handler created with the activity, so the follow-up work runs
 * on that handler's thread. Saved credentials prefill the fields in onCreate, and a registration
 * that returns RESULT_OK closes this page the same way.
 */
package com.zenronex.tv;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenronex.ikk.listener.MapResultListener;
import com.zenronex.ikk.model.ServerInfo;
import com.zenronex.ikk.net.reconnect.CkppCommandHub;
import com.zenronex.tv.util.ActivityStack;
import com.zenronex.tv.widget.ToastHelper;

import java.util.Map;

/**
 * 帐号登录，登录成功后进入我的学习
 */
public class LoginActivity extends TrackedActivity implements View.OnClickListener,
		MapResultListener {

	/**
	 * Created during construction, so posted runnables run on the thread that built the activity.
	 */
	private Handler handler = new Handler();
	ToastHelper toast;
	/**
	 * Set from the login reply before LoginFinishRunnable is posted, so the runnable can read it.
	 */
	String loginMessage;
	/**
	 * Set by LoginRequestTask.onPreExecute; while it is null, onMapResult ignores login replies.
	 */
	Dialog dialog;
	SharedPreferences preferences;
	String userName;
	String password;
	/**
	 * Result of sendRequest stored by LoginRequestTask: bytes written, or -1 when nothing could be
	 * sent.
	 */
	int status;
	private EditText userNameEdit;
	EditText passwordEdit;

	final void attemptLogin() {
		userName = userNameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		// Both checks run on trimmed text, so input made only of spaces counts as empty.
		if (TextUtils.isEmpty(userName)) {
			toast.show(R.string.error_field_required);
		} else if (TextUtils.isEmpty(password)) {
			toast.show(R.string.error_password_required);
		} else {
			// The final false is passed through as the MD5 flag, so the password is sent as typed
			// rather than as an MD5 string.
			new LoginRequestTask(this, getApplicationContext(), userName, password, false)
					.executeIfOnline(new Void[0]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ActivityStack.getInstance().push(this);
		toast = new ToastHelper(this);
		preferences = getSharedPreferences(MyApp.prefsName, MODE_PRIVATE);

		userNameEdit = (EditText) findViewById(R.id.userNameInput);
		passwordEdit = (EditText) findViewById(R.id.passwordInput);
		userNameEdit.setText(preferences.getString(MyApp.keyUserName, ""));
		passwordEdit.setText(preferences.getString(MyApp.keyPassword, ""));
		userNameEdit.addTextChangedListener(new LoginPasswordWatcher(this));
		passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
		findViewById(R.id.loginButton).setOnClickListener(this);
		findViewById(R.id.registButton).setOnClickListener(this);
		findViewById(R.id.baiduLoginButton).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The listener is active from resume until stop, so replies are only handled while the
		// page is showing.
		CkppCommandHub.getInstance().addListener(1002, this);
		super.onResume();
	}

	@Override
	protected void onStop() {
		CkppCommandHub.getInstance().removeListener(1002);
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginButton:
			attemptLogin();
			break;
		case R.id.registButton:
			startActivityForResult(new Intent(this, RegistActivity.class), 0);
			break;
		case R.id.baiduLoginButton:
			startActivity(new Intent(this, BaiduLoginActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册后已登录：与本页登录成功时一样，关闭本页并进入我的学习
		if (resultCode == RESULT_OK) {
			finish();
			startActivity(new Intent(this, BoughtCourseListActivity.class));
		}
	}

	@Override
	public int onMapResult(byte[] data, int command, Map map) {
		// A null map or a missing resultData gives null, which fails the instanceof test below.
		Object result = map == null ? null : map.get("resultData");
		// 只处理本页面发出的登录（dialog 由 LoginRequestTask 显示）
		if (command == 0x01040004 && result instanceof ServerInfo && dialog != null) {
			ServerInfo info = (ServerInfo) result;
			// Any nonzero result code is shown as a generic login error.
			loginMessage = getString(info.getResultCode() == 0 ? R.string.login_success
					: R.string.login_error);
			handler.post(new LoginFinishRunnable(this, info));
		}
		return 0;
	}
}
