/*
 * Background thread run when playback ends: it stores MyApp.appModel in the watch history, reports
 * the subject, course, cid and elapsed tick count, and then clears the shared model.
 */
package com.zenronex.tv;

import com.zenronex.tv.api.Statistics;
import com.zenronex.tv.history.WatchHistory;

class PlaybackSaveThread extends Thread {

    // /////////////////////////////变量/////////////////////////////
    final MyMediaPlayerActvity activity;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    PlaybackSaveThread(MyMediaPlayerActvity activity) {
        this.activity = activity;
    }

    // ----------事件处理----------
    @Override
    public void run() {
        // 保存观看记录
        WatchHistory wh = new WatchHistory(activity.getApplicationContext());
        // Saving and reporting both read MyApp.appModel, so they must run before the model is set
        // to null.
        wh.save(MyApp.appModel);
        // 视频播放时长统计信息
        Statistics.reportVideoPlay(MyApp.appModel.getSid(),
                MyApp.appModel.getCourseId(), MyApp.appModel.getCid(),
                activity.elapsedTicks);
        // 播放结束后重置MyApp.appModel
        MyApp.appModel = null;
    }

}
