/*
 * Handles the end of a video. It plays the next playlist item, or after the last item it resets
 * progress, saves it and closes the player. Progress is kept in the shared MyApp.appModel. There,
 * rank is the playlist index, playedTime sums the durations of finished items, and stopPosition is
 * the point the prepared listener seeks to.
 */
package com.zenronex.tv;

import android.view.View;

import cn.dolit.media.player.IMediaPlayer;

import com.zenronex.tv.model.CategoryItem;

class PlaybackCompletionListener implements IMediaPlayer.OnCompletionListener {

    // /////////////////////////////变量/////////////////////////////
    final MyMediaPlayerActvity activity;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    PlaybackCompletionListener(MyMediaPlayerActvity activity) {
        this.activity = activity;
    }

    // ----------事件处理----------
    @Override
    public void onCompletion(IMediaPlayer player) {
        // -------- 自动连播 --------
        activity.mediaController.setOnPauseVisibility(false);
        activity.loadingView.setVisibility(View.VISIBLE);
        int nextRank = MyApp.appModel.getRank() + 1;
        CategoryItem categoryItem = null;
        // Example: with three items and rank 1, nextRank is 2 and 3 > 2, so item 2 plays; with
        // rank 2, nextRank is 3, the check fails and playback ends.
        if (activity.playList.size() > nextRank) {
            // 设置当前播放的下标
            MyApp.appModel.setRank(nextRank);
            // 重置已播放的时长
            long playedTime = MyApp.appModel.getPlayedTime();
            long duration = activity.videoView.getDuration();

            // Adds the finished item's whole duration to the running total, e.g. 120000 already
            // played plus a 300000 duration gives 420000.
            long newTime = duration + playedTime;
            MyApp.appModel.setStopPosition(0);
            MyApp.appModel.setPlayedTime(newTime);
            // 获取当前播放的CategoryItem
            categoryItem = (CategoryItem) activity.playList.get(nextRank);
            activity.videoView.stopPlayback();
            activity.videoUrl = categoryItem.getFileUrl();// 设置播放路径
            activity.videoView.setVideoPath(categoryItem.getFileUrl());
            activity.mediaController.setNewPosition(-1);// 重置进度条的位置
        } else {
            // 重置播放进度
            MyApp.appModel.setRank(0);
            MyApp.appModel.setPlayedTime(0);
            MyApp.appModel.setStopPosition(0);
            MyApp.appModel.setFinished(true);
            activity.videoView.stopPlayback();
            // 保存播放进度
            activity.saveProgressAsync();
            // 结束，退出
            activity.finish();
        }

    }

}
