/*
 * Button handler for the player's no-network dialog: after closing the dialog it either leaves
 * playback through the back-key path or resumes it, and reports the network state through the
 * status receiver.
 */
package com.zenronex.tv;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zenronex.tv.util.NetworkUtil;

class NetworkDialogListener implements DialogInterface.OnClickListener {

    // /////////////////////////////变量/////////////////////////////
    final MyMediaPlayerActvity activity;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    NetworkDialogListener(MyMediaPlayerActvity activity) {
        this.activity = activity;
    }

    // ----------事件处理----------
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 关闭dialog
        dialog.dismiss();
        // 如果无网络，结束本Activity
        if (!NetworkUtil
                .isNetworkAvailable(activity.getApplicationContext())) {
            activity.statusReceiver.show("没有网络");
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        } else {
            // 如果有网络，继续播放视频
            activity.statusReceiver.show("有网络");
            // needsResume is set before onResume so that, once playback is prepared again, the
            // prepared listener seeks to the saved position.
            activity.needsResume = true;
            activity.onResume();
        }
    }

}
