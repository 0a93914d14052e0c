/*
 * Timer tick that counts elapsed ticks while the player is not paused, and cancels and drops the
 * activity's timer once a stop has been requested.
 */
package com.zenronex.tv;

import java.util.TimerTask;

class PlaybackTimerTask extends TimerTask {

    // /////////////////////////////变量/////////////////////////////
    final MyMediaPlayerActvity activity;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    PlaybackTimerTask(MyMediaPlayerActvity activity) {
        this.activity = activity;
    }

    // ----------事件处理----------
    @Override
    public void run() {
        if (!activity.paused) {
            activity.elapsedTicks++;
        }
        // The tick that sees stopRequested is still counted if the player is not paused; the timer
        // is cancelled only after that.
        if (activity.stopRequested) {
            activity.timer.cancel();
            activity.timer = null;
        }
    }

}
