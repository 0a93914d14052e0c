/*
 * Background thread that waits for the network to return and then tells the player's handler what
 * to do: message 0 resumes playback and message 1 shows the no-network dialog.
 */
package com.zenronex.tv;

import android.os.SystemClock;

import com.zenronex.ikk.util.Logger;
import com.zenronex.tv.util.NetworkUtil;

class NetworkWaitThread extends Thread {

    // /////////////////////////////变量/////////////////////////////
    final MyMediaPlayerActvity activity;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    NetworkWaitThread(MyMediaPlayerActvity activity) {
        this.activity = activity;
    }

    // ----------事件处理----------
    @Override
    public void run() {
        if (activity.isNetworkDialogShowing()) {
            // 释放对话框
            activity.networkDialog.dismiss();
        }
        // 最多等待十秒
        for (int i = 0; i < 10; i++) {
            // 每秒钟检查一次网络
            if (NetworkUtil.isNetworkAvailable(activity)) {
                break;
            }
            // Waits one second between checks, so with no network the loop takes about ten
            // seconds; the first successful check ends it early.
            SystemClock.sleep(1000);
        }
        // 如果有网络继续播放，否则显示无网络对话框
        if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
            Logger.log("判断以后有网络继续播放");
            activity.handler.sendEmptyMessage(0);
        } else {
            Logger.log("判断以后无网络继续播放，显示无网络dialog");
            activity.handler.sendEmptyMessage(1);
        }
    }

}
