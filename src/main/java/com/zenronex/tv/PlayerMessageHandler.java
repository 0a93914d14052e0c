/*
 * Handler that carries network-check results back to the player. Message 0 closes any network
 * dialog and reopens the current video path. Message 1 shows the network dialog if it is not
 * already showing.
 */
package com.zenronex.tv;

import android.os.Handler;
import android.os.Message;

class PlayerMessageHandler extends Handler {

    // /////////////////////////////变量/////////////////////////////
    final MyMediaPlayerActvity activity;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    PlayerMessageHandler(MyMediaPlayerActvity activity) {
        this.activity = activity;
    }

    // ----------事件处理----------
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) { // 有网络继续播放
            if (activity.videoView != null) {
                if (activity.isNetworkDialogShowing()) {
                    // 释放对话框
                    activity.networkDialog.dismiss();
                }
                // Stopping and then setting the same videoUrl loads the current video again; any
                // seek to a resume point is left to the prepared listener.
                activity.videoView.stopPlayback();
                activity.videoView.setVideoPath(activity.videoUrl);
            }
        } else if (msg.what == 1) {
            if (!activity.isNetworkDialogShowing()) {
                activity.showNetworkDialog();
            }
        }
    }

}
