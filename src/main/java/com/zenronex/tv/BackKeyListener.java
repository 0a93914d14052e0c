/*
 * Key listener for a media player dialog: on the back key it closes the dialog, then leaves
 * playback when there is no network or resumes it when there is.
 */
package com.zenronex.tv;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zenronex.tv.util.NetworkUtil;

class BackKeyListener implements DialogInterface.OnKeyListener {

    // /////////////////////////////变量/////////////////////////////
    final MyMediaPlayerActvity activity;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    BackKeyListener(MyMediaPlayerActvity activity) {
        this.activity = activity;
    }

    // ----------事件处理----------
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            if (!NetworkUtil
                    .isNetworkAvailable(activity.getApplicationContext())) {
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            } else {
                // needsResume is set before onResume so that, once the video is prepared again,
                // the prepared listener seeks back to the saved position.
                activity.needsResume = true;
                activity.onResume();
            }
        }
        // Returning false leaves every key, back included, unconsumed.
        return false;
    }

}
