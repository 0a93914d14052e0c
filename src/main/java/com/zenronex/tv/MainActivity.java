/*
 * Home screen. onCreate collects nine HomeImageButtons tagged hib1 to hib9, wires seven click
 * targets, and registers listener id 1001 on the hub for login replies. It then starts the update
 * check and the home data load, and runs AutoLoginTask when no user id is stored. onMapResult
 * copies the user id and session from a successful login into MyApp, and onClick uses them to
 * choose between the study list and the login page. Back asks for confirmation before exiting.
 */
package com.zenronex.tv;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.update.UmengUpdateAgent;
import com.zenronex.ikk.listener.MapResultListener;
import com.zenronex.ikk.model.ServerInfo;
import com.zenronex.ikk.net.reconnect.CkppCommandHub;
import com.zenronex.tv.util.ActivityStack;
import com.zenronex.tv.widget.HomeImageButton;
import com.zenronex.tv.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页：推荐课程、分类、搜索、观看记录、设置和我的学习
 */
public class MainActivity extends TrackedActivity implements View.OnClickListener,
		MapResultListener {

	SharedPreferences preferences;
	List pendingItems;
	List<HomeImageButton> homeButtons = new ArrayList<HomeImageButton>();
	ToastHelper toast;
	ImageView logoView;
	/**
	 * When true, the next onResume reloads the home data.
	 */
	boolean needsReload;

	final void loadHomeData() {
		// Cleared before the task starts, so a reload requested while a load is running is kept
		// for the next resume.
		needsReload = false;
		new HomeLoadTask(this, getApplicationContext()).executeIfOnline(new Void[0]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ActivityStack.getInstance().push(this);
		toast = new ToastHelper(this);
		preferences = getSharedPreferences(MyApp.prefsName, MODE_PRIVATE);

		View root = findViewById(android.R.id.content);
		// Tags run from hib1 to hib9. A missing tag adds null to the list rather than failing
		// here.
		for (int i = 1; i <= 9; i++) {
			homeButtons.add((HomeImageButton) root.findViewWithTag("hib" + i));
		}
		logoView = (ImageView) findViewById(R.id.logo);
		int[] buttons = { R.id.category_1, R.id.category_2, R.id.category_3, R.id.my_study,
				R.id.search, R.id.history, R.id.setting };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}

		// 登录结果（包括自动登录）由长连接返回
		CkppCommandHub.getInstance().addListener(1001, this);
		UmengUpdateAgent.setDialogListener(new MainUmengListener(this, preferences));
		UmengUpdateAgent.update(this);

		loadHomeData();
		// loginUserId 0 means nobody is logged in, so auto-login is tried only in that case.
		if (MyApp.loginUserId == 0) {
			new AutoLoginTask(this, getApplicationContext()).executeIfOnline(new Void[0]);
		}
	}

	@Override
	protected void onResume() {
		if (needsReload) {
			loadHomeData();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Removed only in onDestroy, unlike LoginActivity, so login replies keep updating MyApp
		// while other pages are on top.
		CkppCommandHub.getInstance().removeListener(1001);
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.my_study:
			intent = new Intent(this, MyApp.loginUserId != 0 ? BoughtCourseListActivity.class
					: LoginActivity.class);
			break;
		case R.id.search:
			intent = new Intent(this, SearchActivity.class);
			break;
		case R.id.history:
			intent = new Intent(this, WatchHistoryActivity.class);
			break;
		case R.id.setting:
			intent = new Intent(this, SettingActivity.class);
			break;
		// Every remaining id is one of the three category buttons. Each keeps its sort id in its
		// tag and shows its sort name as its text.
		default:
			intent = new Intent(this, CourseListActivity.class);
			intent.putExtra("sortID", (String) v.getTag());
			intent.putExtra("sortName", ((Button) v).getText().toString());
			break;
		}
		startActivity(intent);
	}

	@Override
	public int onMapResult(byte[] data, int command, Map map) {
		Object result = map == null ? null : map.get("resultData");
		// Failed logins, with a nonzero result code, leave MyApp unchanged.
		if (command == 0x01040004 && result instanceof ServerInfo
				&& ((ServerInfo) result).getResultCode() == 0) {
			MyApp.loginUserId = ((ServerInfo) result).getUserId();
			MyApp.sessionId = ((ServerInfo) result).getSessionId();
		}
		return 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("系统提醒");
			builder.setMessage("您是否确认退出？");
			builder.setIcon(R.drawable.info_icon);
			builder.setPositiveButton("确定", new ExitDialogListener(this));
			builder.setNeutralButton("取消", new DismissDialogListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
			// Focus starts on Cancel, so confirming the exit needs an explicit move to OK.
			dialog.getButton(AlertDialog.BUTTON_NEUTRAL).requestFocus();
			// Returning true consumes Back, so the key alone does not close the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
