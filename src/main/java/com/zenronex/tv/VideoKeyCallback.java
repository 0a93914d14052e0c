/*
 * Retry callback for the no-network dialog shown while fetching a video key; a retry reaches the
 * player activity through the key task's load task and loads the video info again.
 */
package com.zenronex.tv;

import com.zenronex.tv.util.NetworkCallback;

class VideoKeyCallback implements NetworkCallback {

    // /////////////////////////////变量/////////////////////////////
    final VideoKeyTask task;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    VideoKeyCallback(VideoKeyTask task) {
        this.task = task;
    }

    // ----------事件处理----------
    @Override
    public void onRetry() {
        task.loadTask.activity.loadVideoInfo();
    }
}
