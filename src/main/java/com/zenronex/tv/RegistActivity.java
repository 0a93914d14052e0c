/*
 * Registration screen that checks the account and password locally before starting RegistTask.
 * regist(View) runs its checks in a fixed order and stops at the first failure, showing one tip
 * and, for account and password errors, focusing that field. Only when every check passes does it
 * hide the keyboard and submit. The paused flag, kept by onPause and onResume, silences tips while
 * the screen is in the background, and the activity stays registered in ActivityStack from
 * creation until destruction.
 */
package com.zenronex.tv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenronex.tv.util.ActivityStack;
import com.zenronex.tv.widget.ToastHelper;

public class RegistActivity extends TrackedActivity {
	
	String loginTag = LoginActivity.class.getSimpleName();

	private EditText accountInput;
	private EditText passwordInput;
	private EditText confirmInput;

	ToastHelper tipHelper;
	SharedPreferences prefs;
	boolean paused;

	private void initViews() {
		accountInput = (EditText) findViewById(R.id.accountInput);
		passwordInput = (EditText) findViewById(R.id.passwordInput);
		confirmInput = (EditText) findViewById(R.id.confirmInput);
		confirmInput
				.setOnEditorActionListener(new EditorActionListener(this));
	}

	private void focusView(View v) {
		v.requestFocus();
	}

	final void login(String acc, String pwd) {
	new LoginTask(this, getApplicationContext(),acc, pwd).executeIfOnline(new Void[0]);
	}

	/**
	 * The View-taking overload calls this only after every check has passed.
	 */
	private void regist(String acc, String pwd, String confirm) {
		new RegistTask(this, getApplicationContext(), acc, pwd, confirm)
				.executeIfOnline(new Void[0]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		ActivityStack.getInstance().push(this);
		initViews();
		tipHelper = new ToastHelper(RegistActivity.this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		paused = false;
		super.onResume();
	}

	public void regist(View view) {
		String accValue = accountInput.getText().toString().trim();
		String pwdValue = passwordInput.getText().toString().trim();
		String confirmValue = confirmInput.getText().toString().trim();

		boolean isValid = true;
		// The values are trimmed first, so input made only of spaces counts as empty.
		if (TextUtils.isEmpty(accValue)) {
			isValid = false;
			if (!paused)
				tipHelper.show(R.string.error_field_required);
			focusView(accountInput);
		} else if (accValue.length() < 4 || accValue.length() > 32) {
			isValid = false;
			if (!paused)
				tipHelper.show(R.string.error_account_invalid);
			focusView(accountInput);
		}else if(!accValue
				.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")){
			isValid = false;
			if (!paused)
				tipHelper.show(R.string.error_account_not_email);
			focusView(accountInput);
		}else if (TextUtils.isEmpty(pwdValue)) {
			isValid = false;
			if (!paused)
				tipHelper.show(R.string.error_password_required);
			focusView(passwordInput);
		} else if (pwdValue.length() < 6 || pwdValue.length() > 16) {
			isValid = false;
			if (!paused)
				tipHelper.show(R.string.error_password_invalid);
			focusView(passwordInput);
		} else if (TextUtils.isEmpty(confirmValue)) {
			isValid = false;
			if (!paused)
				tipHelper.show(R.string.error_confirm_required);
		} else if (!confirmValue.equals(pwdValue)) {
			isValid = false;
			if (!paused)
				tipHelper.show(R.string.error_confirm_invalid);
		}

		if (isValid) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			regist(accValue, pwdValue, confirmValue);
		}
	}

}
