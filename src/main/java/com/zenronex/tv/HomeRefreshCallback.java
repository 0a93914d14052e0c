/*
 * Retry action for the no-network dialog that starts the home load again through the activity
 * instead of reusing the task it came from.
 */
package com.zenronex.tv;

import com.zenronex.tv.util.NetworkCallback;

class HomeRefreshCallback implements NetworkCallback {

    final HomeLoadTask task;

    HomeRefreshCallback(HomeLoadTask task) {
        this.task = task;
    }

    @Override
    public void onRetry() {
        task.activity.loadHomeData();
    }

}
