/*
 * Runs when a video is ready: it hides the loading view, seeks to a resume point, starts playback
 * and the play timer, and then clears the stored stop position.
 */
package com.zenronex.tv;

import android.view.View;

import cn.dolit.media.player.IMediaPlayer;

class PreparedListener implements IMediaPlayer.OnPreparedListener {

    // /////////////////////////////变量/////////////////////////////
    final MyMediaPlayerActvity activity;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    PreparedListener(MyMediaPlayerActvity activity) {
        this.activity = activity;
    }

    // ----------事件处理----------
    @Override
    public void onPrepared(IMediaPlayer mp) {
        activity.completed = true;

        activity.loadingView.setVisibility(View.GONE);
        // 设置播放按钮可见
        activity.mediaController.setOnPauseVisibility(true);
        // 读取初始位置
        long totalPastTime = MyApp.appModel.getPlayedTime();
        long initPos = MyApp.appModel.getStopPosition();
        // 获取已经播放的时间信息
        MyApp.appModel.setPlayedTime(totalPastTime - initPos);

        if (initPos > 0) {
            activity.videoView.seekTo(initPos);
        }
        // The saved position from a network interruption is sought after the stop position, so it
        // wins; clearing needsResume makes it apply only once.
        if (activity.savedPosition > 0 && activity.needsResume) {
            activity.needsResume = false;
            activity.videoView.seekTo(activity.savedPosition);
        }
        // 开始播放:
        activity.videoView.start();
        activity.startTimer(); // 获取播放时长
        // With the stop position zeroed, a later prepare starts from the beginning unless
        // something sets it again.
        MyApp.appModel.setStopPosition(0);
    }

}
