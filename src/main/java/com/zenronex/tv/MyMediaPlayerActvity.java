/*
 * Plays lesson video full screen, but only when MyApp.appModel is set; otherwise the activity
 * finishes at once. onCreate wires prepared, info, error and completion listener objects to the
 * VideoView, starts a PlaybackLoadTask and a PlayTracker, and each helper receives this activity.
 * On back, the played time and stop position are written into the app model, playback stops, a
 * PlaybackSaveThread starts and the activity finishes. onPause records the position and stops
 * playback; onResume then either posts a check message to the handler or, without network, starts
 * a NetworkWaitThread.
 */
package com.zenronex.tv;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import cn.dolit.media.player.widget.VideoView;

import com.zenronex.tv.model.CourseSummary;
import com.zenronex.tv.util.ActivityStack;
import com.zenronex.ikk.util.Logger;
import com.zenronex.tv.util.NetworkUtil;
import com.zenronex.tv.widget.PlayerController;
import com.zenronex.tv.widget.ToastHelper;

import java.util.List;
import java.util.Timer;

public class MyMediaPlayerActvity extends TrackedActivity {

	VideoView videoView = null;
	PlayerController mediaController;
	View loadingView;
	List playList;
	ToastHelper statusReceiver;
	/**
	 * needsResume stays false until the first onPause, so the onResume that follows onCreate never
	 * posts the check message.
	 */
	int pendingState = 0;
	boolean needsResume = false;
	protected boolean paused;
	/**
	 * Updated only when the position read in onPause is above zero, so a zero reading keeps the
	 * earlier value.
	 */
	long savedPosition;
	private boolean initialized = false;

	/**
	 * Set true just before the save thread starts, and reset to false when startTimer creates a
	 * new timer.
	 */
	boolean stopRequested;
	protected int elapsedTicks;
	Handler handler = new PlayerMessageHandler(this);
	Timer timer;
	String videoUrl;
	boolean completed = false;
	boolean isHistory;

	/**
	 * Message what-code that onResume sends to the handler.
	 */
	private static final int PLAYER_CHECK_STATEMENT = 0;
	AlertDialog networkDialog = null;
	private PlayTracker playTracker;
	
	/**
	 * Built once on first use and reused by every later showNetworkDialog call.
	 */
	AlertDialog.Builder dialogBuilder = null;

	final void loadVideoInfo() {
		new PlaybackLoadTask(this).execute();
	}

	private void initPlayerListeners() {
		videoView.setOnPreparedListener(new PreparedListener(this));
		videoView.setOnInfoListener(new PlayerInfoListener(this));
		videoView.setOnErrorListener(new PlayerErrorListener(this));
		videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
	}

	final void saveProgressAsync() {
		stopRequested = true;
		new PlaybackSaveThread(this).start();
	}

	/**
	 * A second call only re-shows the existing dialog when it is hidden. Touches outside the
	 * dialog do not cancel it, and keys go to BackKeyListener.
	 */
	final void showNetworkDialog() {
		if (dialogBuilder == null) {
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("系统提醒");
			dialogBuilder.setMessage("当前无网络连接，请您连接网络。");
			dialogBuilder.setIcon(R.drawable.icon);
			dialogBuilder.setNeutralButton("确定", new NetworkDialogListener(this));

		}
		if (networkDialog == null) {
			networkDialog = dialogBuilder.create();
			networkDialog.setCanceledOnTouchOutside(false);
			networkDialog.setOnKeyListener(new BackKeyListener(this));
			networkDialog.show();
		} else if (!networkDialog.isShowing()) {
			networkDialog.show();
		}
	}

	final boolean isNetworkDialogShowing() {
		return networkDialog != null && networkDialog.isShowing();
	}

	/**
	 * The null check stops repeated calls from scheduling a second task. The first tick runs after
	 * 2000 ms, then one runs every 1000 ms.
	 */
	final void startTimer() {
		if (timer == null) {
			stopRequested = false;
			timer = new Timer();
			elapsedTicks = 0;
			timer.schedule(new PlaybackTimerTask(this), 2000, 1000);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		statusReceiver = new ToastHelper(this);
		if (MyApp.appModel != null) {
			setContentView(R.layout.activityvideo);
			ActivityStack.getInstance().push(this);
			loadingView = findViewById(R.id.video_loading_view);
			videoView = (VideoView) findViewById(R.id.video_view);
			initPlayerListeners();
			mediaController = new PlayerController(MyMediaPlayerActvity.this);
			videoView.setMediaController(mediaController);
			Intent intent = getIntent();
			isHistory = intent.getBooleanExtra("isHistoryData", false);
			CourseSummary courseSummary = new CourseSummary();
			courseSummary.setLessons(MyApp.appModel.getLessons());

			loadVideoInfo();
			playTracker = new PlayTracker(this);
			playTracker.start();
		} else {
			finish(); // 没有要播放的课程：不建播放界面，直接关闭
		}
	}

	@Override
	protected void onDestroy() {
		// Null when onCreate took the finish path, which is also why playTracker is checked.
		if (videoView != null) {
			videoView.stopPlayback();
		}
		if (playTracker != null)
			playTracker.release();
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.log(MyMediaPlayerActvity.class, "onKeyDown--->keyCode:" + keyCode);
		Log.i("MyMediaPlayerActvity", "onKeyDown--->keyCode:" + keyCode);
		boolean consumed = false;
		// back key: store the played position before leaving
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			consumed = true;
			if (videoView != null) {
				// Both reads come before stopPlayback. Example: stored 60000 plus current 15000
				// gives a played time of 75000 and a stop position of 15000.
				long total = MyApp.appModel.getPlayedTime() + videoView.getCurrentPosition();
				MyApp.appModel.setPlayedTime(total);
				MyApp.appModel.setStopPosition(videoView.getCurrentPosition());
				videoView.stopPlayback();
				saveProgressAsync();
			}
			// Finishes even without a video view. Back is always consumed, so super.onKeyDown is
			// skipped.
			finish();
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	protected void onPause() {
		paused = true;
		Log.i("MyMediaPlayerActvity", "---onPause");
		wasPlaying = videoView.isPlaying();
		long total = videoView.getCurrentPosition();
		if (total > 0) {
			savedPosition = total;
		}
		needsResume = true;
		// Playback is stopped, not paused, and needsResume tells onResume to post the check
		// message.
		videoView.stopPlayback();
		super.onPause();
	}

	@Override
	protected void onResume() {
		loadingView.setVisibility(View.VISIBLE);
		mediaController.setOnPauseVisibility(false);
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			if (needsResume)
			{
				Logger.log("普通模式，有网onresume");
				Log.i("MyMediaPlayerActvity", "有网onresume");
				handler.sendEmptyMessage(PLAYER_CHECK_STATEMENT);
			}
		} else {
			// Runs whatever needsResume holds.
			new NetworkWaitThread(this).start();
		}

		super.onResume();
	}

	@Override
	protected void onStart() {
		// Cleared here and set again in onPause.
		paused = false;
		super.onStart();
	}

	private boolean wasPlaying;

}
