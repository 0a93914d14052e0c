/*
 * Handles player errors. With network, it retries once from the current position if the video had
 * been prepared; otherwise it shows a failure toast and closes the player. Without network, it
 * keeps the current position and shows the no-network dialog.
 */
package com.zenronex.tv;

import cn.dolit.media.player.IMediaPlayer;

import com.zenronex.ikk.util.Logger;
import com.zenronex.tv.util.NetworkUtil;
import com.zenronex.tv.widget.ToastHelper;

class PlayerErrorListener implements IMediaPlayer.OnErrorListener {

    // /////////////////////////////变量/////////////////////////////
    final MyMediaPlayerActvity activity;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    PlayerErrorListener(MyMediaPlayerActvity activity) {
        this.activity = activity;
    }

    // ----------事件处理----------
    @Override
    public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
        Logger.log("----------"+framework_err+"---extra--"+impl_err);
        if (NetworkUtil.isNetworkAvailable(activity)) {
            // 有网络
            if (activity.pendingState++ < 1 && activity.completed) {
                Logger.log("有网络播放失败再次加载");
                long currentPosition = activity.videoView.getCurrentPosition();
                activity.videoView.seekTo(currentPosition);
                activity.videoView.start();
            } else {
                Logger.log("有网络播放失败销毁this");
                // 播放失败
                new ToastHelper(activity).show("播放失败");
                if (activity.videoView != null) {
                    activity.videoView.stopPlayback();
                }
                activity.finish();
            }
        } else {
            // 存储当前播放的位置，断网状态下点击返回键退出，重新播放是需要读取
            long position = activity.videoView.getCurrentPosition();
            // Only a positive position replaces savedPosition, so an earlier saved position
            // survives an error reported at 0.
            if (position > 0) {
                activity.savedPosition = position;
            }
            // 无网络
            Logger.log("无网络播放失败");
            activity.showNetworkDialog();
        }

        // Returning false reports the error as not handled.
        return false;
    }

}
