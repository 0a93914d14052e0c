/*
 * Search screen with a history grid and keyword submission. Each onResume starts SearchLoadTask
 * with type 1 and no key. Submitting a key starts the task with type 2 and opens
 * CourseListActivity with that key and a search-results title. The clear button opens a
 * confirmation dialog only when there is search history. Focus changes make the clear button glow
 * and move the input's caret to the end.
 */
package com.zenronex.tv;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;

import com.zenronex.tv.util.ActivityStack;
import com.zenronex.tv.util.NetworkUtil;
import com.zenronex.tv.widget.ToastHelper;

import java.util.ArrayList;

public class SearchActivity extends TrackedActivity implements View.OnClickListener,
		View.OnFocusChangeListener {
	EditText searchInput;
	private Button clearButton;
	private ImageButton searchButton;
	GridView historyGrid;

	ArrayList<String> searchHistory;
	SearchHistoryAdapter historyAdapter;
	ToastHelper tipHelper;

	private void showClearHistoryDialog() {
		AlertDialog.Builder delDialog = new AlertDialog.Builder(this);
		delDialog.setTitle("系统提醒");
		delDialog.setMessage("您是否确认删除所有搜索记录？");
		delDialog.setIcon(R.drawable.notice);
		delDialog.setPositiveButton("确定", new ClearHistoryListener(this));
		delDialog.setNeutralButton("取消", new CancelDialogListener(this));

		AlertDialog dialog = delDialog.create();
		dialog.show();
		// Focus starts on the cancel button, so a D-pad user must move to the confirm button
		// before anything is deleted.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).requestFocus();
	}

	void searchAsync(int type, String key) {
		new SearchLoadTask(this, type, key).execute(new Void[0]);
	}

	/**
	 * An empty key only shows a tip. Callers trim the text first, so spaces alone also count as
	 * empty.
	 */
	void submitSearch(View v, String key) {
		if (TextUtils.isEmpty(key)) {
			tipHelper.show("请输入内容后进行搜索");
		} else {
			((InputMethodManager) v.getContext().getSystemService(
					INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					v.getWindowToken(), 0);
			searchAsync(2, key);

			Intent intent = new Intent(this, CourseListActivity.class);
			intent.putExtra("search_key", key);
			intent.putExtra("sortName", "搜索结果");
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.clearButton) {
			// A null list, as before any history has been assigned, is treated the same as an
			// empty one.
			if (searchHistory != null && searchHistory.size() > 0) {
				showClearHistoryDialog();
			} else {
				tipHelper.show("你还没有搜索记录");
			}
		} else if (v.getId() == R.id.searchButton) {
			if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				tipHelper.show("当前无网络，请连接网络");
			} else {
				String key = searchInput.getText().toString().trim();
				submitSearch(searchInput, key);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ActivityStack.getInstance().push(this);

		tipHelper = new ToastHelper(SearchActivity.this);
		searchInput = (EditText) findViewById(R.id.searchInput);

		searchButton = (ImageButton) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(this);

		clearButton = (Button) findViewById(R.id.clearButton);
		clearButton.setOnClickListener(this);
		clearButton.setOnFocusChangeListener(this);

		historyGrid = (GridView) findViewById(R.id.searchHistoryGrid);
		historyGrid.setOnItemClickListener(new SearchItemClickListener(this));

		// 增加文本改变监听
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		// 搜索提交监听
		searchInput
				.setOnEditorActionListener(new SearchEditorActionListener(this));

		searchInput.setOnFocusChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == R.id.clearButton) {
			if (hasFocus) {
				Button btn = (Button) v;
				// A radius of 10 with zero offset draws an even glow around the text while the
				// button has focus; a radius of 0 removes it.
				btn.setShadowLayer(10, 0, 0, getResources().getColor(
						R.color.app_text_green));
			} else {
				Button btn = (Button) v;
				btn.setShadowLayer(0, 0, 0, getResources().getColor(
						R.color.app_text_green_trans));
			}
		} else if (v.getId() == R.id.searchInput) {
			Spannable text = searchInput.getText();
			// Moving the selection to text.length() puts the caret after the last character
			// whenever the input gains or loses focus.
			Selection.setSelection(text, text.length());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// History is requested again on every return to this screen, before super.onResume runs.
		searchAsync(1, null);
		super.onResume();
	}

}
