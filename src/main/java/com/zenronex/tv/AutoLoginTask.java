/*
 * Background task that logs in automatically when the auto-login preference is on, which it is by
 * default. doInBackground hands the work to doAutoLogin off the main thread. doAutoLogin reads the
 * saved user name and password from the activity's preferences and sends them through
 * RequestHelper. onPostExecute passes the null result on to onResult, which does nothing.
 */
package com.zenronex.tv;

import android.content.Context;

import com.zenronex.ikk.request.RequestHelper;
import com.zenronex.tv.net.NetworkAsyncTask;

class AutoLoginTask extends NetworkAsyncTask {

    final MainActivity activity;

    AutoLoginTask(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    protected Void doAutoLogin(Void... params) {
        boolean autoLogin = activity.preferences.getBoolean(MyApp.keyAutoLogin, true);
        activity.preferences.getBoolean(MyApp.keySavePassword, true);

        if (autoLogin) {
            // 仅在开启自动登录时尝试登录
            String userName = activity.preferences.getString(MyApp.keyUserName, "");
            String password = activity.preferences.getString(MyApp.keyPassword, "");

            // If nothing was saved, the empty user name and password are sent as they are.
            new RequestHelper().sendRequest(0, userName, password, false);
        }

        return null;
    }

    @Override
    public void onNoNetwork() {
    }

    protected void onResult(Void result) {

    }

    @Override
    protected Object doInBackground(Object... params) {
        return doAutoLogin((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((Void) result);
    }

}
