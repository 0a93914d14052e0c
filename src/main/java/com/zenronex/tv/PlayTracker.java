/*
 * Reports a play event on start and a stop event on release. The stored activity is not used by
 * either method.
 */
package com.zenronex.tv;

import com.zenronex.tv.api.Statistics;

/**
 * 播放统计：播放页面打开时上报播放，关闭时上报停止
 */
class PlayTracker {
	final MyMediaPlayerActvity activity;

	PlayTracker(MyMediaPlayerActvity activity) {
		this.activity = activity;
	}

	void start() {
		Statistics.reportEvent(Statistics.typePlay, false);
	}

	void release() {
		Statistics.reportEvent(Statistics.typeStop, false);
	}
}
