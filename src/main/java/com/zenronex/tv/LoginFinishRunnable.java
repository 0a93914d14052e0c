/*
 * Applies a login result on the screen. It always shows the activity's login message and closes
 * its progress dialog. Only for result code 0 does it save the credentials, set MyApp's login
 * globals, record a login statistic, and after 500 ms replace LoginActivity with
 * BoughtCourseListActivity; any other code leaves the activity open.
 */
package com.zenronex.tv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.zenronex.ikk.model.ServerInfo;
import com.zenronex.tv.api.Statistics;

class LoginFinishRunnable implements Runnable {

    final LoginActivity activity;
    private final ServerInfo loginResult;

    LoginFinishRunnable(LoginActivity activity, ServerInfo loginResult) {
        this.activity = activity;
        this.loginResult = loginResult;
    }

    @Override
    public void run() {
        activity.toast.show(activity.loginMessage);
        activity.dialog.dismiss();

        if (loginResult.getResultCode() == 0) {
            boolean savePassword = activity.preferences
                    .getBoolean(MyApp.keySavePassword, true);
            SharedPreferences.Editor editor = activity.preferences.edit();
            // The user name is stored in both branches. The password is written only when
            // savePassword is on, and it defaults to true.
            if (savePassword) {
                editor.putString(MyApp.keyUserName,
                        activity.userName);
                editor.putString(MyApp.keyPassword,
                        activity.password);
            } else {
                editor.putString(MyApp.keyUserName,
                        activity.userName);
            }
            editor.commit();

            MyApp.loginUserId = loginResult.getUserId();
            MyApp.userName = activity.userName;
            MyApp.password = activity.password;

            Statistics.onLogin(activity.getApplicationContext());

            // A Handler built without a looper argument binds to the current thread's looper, so
            // run must execute on a looper thread such as the main one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.finish();

                    Intent intent = new Intent(activity,
                            BoughtCourseListActivity.class);
                    activity.startActivity(intent);
                }
            }, 500);
        }
    }

}
