/*
 * Shows or hides the player's loading view from buffering info events and ignores every other info
 * code.
 */
package com.zenronex.tv;

import android.view.View;

import cn.dolit.media.player.IMediaPlayer;

class PlayerInfoListener implements IMediaPlayer.OnInfoListener {

    // /////////////////////////////变量/////////////////////////////
    final MyMediaPlayerActvity activity;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    PlayerInfoListener(MyMediaPlayerActvity activity) {
        this.activity = activity;
    }

    // ----------事件处理----------
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // The loading view is shown only when buffering starts while the video is playing and the
        // view is hidden, so no buffering start before playback turns it on.
        switch (what) {
        case 701:
            // 开始缓冲：如果已经开始播放，显示loading提示
            if (activity.videoView.isPlaying()
                    && View.GONE == activity.loadingView.getVisibility()) {
                activity.loadingView.setVisibility(View.VISIBLE);
            }
            break;
        case 702:
            // 缓冲结束：关闭loading
            if (activity.loadingView.getVisibility() == View.VISIBLE) {
                activity.loadingView.setVisibility(View.GONE);
            }
            break;
        }
        // False is returned for every code, leaving the events unconsumed.
        return false;
    }

}
