/*
 * Reacts to a press on the Umeng update dialog according to its status code. Status 5 shows a
 * toast, status 7 stores the current time under keyLastUpdateTime, and every other status is
 * ignored.
 */
package com.zenronex.tv;

import android.content.SharedPreferences;

import com.umeng.update.UmengDialogButtonListener;

class MainUmengListener implements UmengDialogButtonListener {

    final MainActivity activity;
    private final SharedPreferences preferences;

    MainUmengListener(MainActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;

    }

    @Override
    public void onClick(int status) {
        switch (status) {
            case 5:
                activity.toast.show("已转入后台下载");
                break;
            case 7:
                long lastUpdateTime = System.currentTimeMillis();
                // commit writes synchronously, so the timestamp is saved before onClick returns.
                preferences.edit().putLong(MyApp.keyLastUpdateTime, lastUpdateTime)
                        .commit();
                break;
            default:
                break;
        }
    }
}
