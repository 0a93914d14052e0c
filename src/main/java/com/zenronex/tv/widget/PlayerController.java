/*
 * Adds a bottom bar on top of the MediaController base, holding a pause label, the file name, and
 * a horizontal progress bar that fills the remaining width.
 */
package com.zenronex.tv.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dolit.media.player.widget.MediaController;

/**
 * 播放控制条：显示视频名称、暂停按钮和播放进度
 */
public class PlayerController extends MediaController {
	private TextView fileNameView;
	private TextView pauseView;
	private ProgressBar progressBar;

	public PlayerController(Context context) {
		super(context);
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		pauseView = new TextView(context);
		pauseView.setText("暂停");
		fileNameView = new TextView(context);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		bar.addView(pauseView);
		bar.addView(fileNameView);
		// Width 0 with weight 1 makes the progress bar take all the space left after the two
		// labels.
		bar.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/** 暂停按钮是否可见：视频准备好后可见 */
	public void setOnPauseVisibility(boolean visible) {
		// INVISIBLE rather than GONE keeps the label's space, so the name and the bar do not
		// shift.
		pauseView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setFileName(String name) {
		fileNameView.setText(name);
	}

	/** 设置进度条的位置（毫秒），负数表示从头开始 */
	public void setNewPosition(long position) {
		// player comes from the base class. With no player, a duration of 0 or less, or a negative
		// position, the bar is reset to 0.
		if (position < 0 || player == null || player.getDuration() <= 0) {
			progressBar.setProgress(0);
		} else {
			// The max is set to the current duration on every call; for example, duration 90000
			// and position 45000 show half. The int casts cap both values at about 24.8 days in
			// ms.
			progressBar.setMax((int) player.getDuration());
			progressBar.setProgress((int) position);
		}
	}
}
