/*
 * Handles the result of a Baidu SAPI authorization started from BaiduLoginActivity. On failure it
 * toasts the result code and message and finishes the activity. On success it toasts, and if the
 * account manager reports a logged-in session it also shows the display name and starts
 * AccountLoadTask through executeIfOnline.
 */
package com.zenronex.tv;

import android.widget.Toast;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

class BaiduLoginListener extends AuthorizationListener {

    final BaiduLoginActivity activity;

    BaiduLoginListener(BaiduLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(int resultCode, String resultTitle) {
        Toast.makeText(activity, String.format("登录失败(%d)\r\nMsg：" + resultTitle, resultCode), Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public boolean onForgetPwd() {
        return true;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
        // This check guards the session lookup: if the manager is not logged in despite onSuccess,
        // only the first toast appears and no account load starts.
        if (SapiAccountManager.getInstance().isLogin()) {
            Toast.makeText(activity, SapiAccountManager.getInstance().getSession().displayname + "登录成功", Toast.LENGTH_LONG).show();
            new AccountLoadTask(BaiduLoginListener.this, activity.getApplicationContext()).executeIfOnline(new Void[0]);
        }
    }
}
