/*
 * Submits a registration and, on success, logs the new user in. onPreExecute shows a loading
 * dialog. doInBackground sends the username and both passwords through CourseApi and keeps the
 * ApiResult. onPostExecute dismisses the dialog and shows the server's message. When the code is
 * zero or more, it also records the registration and calls the activity's login one second later.
 */
package com.zenronex.tv;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.zenronex.tv.api.CourseApi;
import com.zenronex.tv.api.Statistics;
import com.zenronex.tv.model.ApiResult;
import com.zenronex.tv.net.NetworkAsyncTask;
import com.zenronex.tv.util.DialogUtil;
import com.zenronex.ikk.util.Logger;

class RegistTask extends NetworkAsyncTask<Void, Void, Void> {

    // /////////////////////////////变量/////////////////////////////
    final RegistActivity activity;
    private final String username;
    private final String password;
    private final String confirmPassword;
    /**
     * Written on the worker thread and read in onRegistered, which calls getCode and getMessage on
     * it without a null check.
     */
    private ApiResult result;
    private Dialog progressDialog;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    RegistTask(RegistActivity activity, Context context, String username,
            String password, String confirmPassword) {
        super(context);
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    protected Void registInBackground(Void... params) {
        // -------- 提交注册信息 --------
        CourseApi ce = new CourseApi();
        // 提交注册信息
        result = ce.regist(username, password, confirmPassword);
        Logger.info(activity.loginTag, "code:   " + result.getCode() + "data:  "
                + result.getMessage());
        return null;
    }

    @Override
    public void onNoNetwork() {
    }

    protected void onRegistered(Void result) {
        // -------- 处理注册结果 --------
        // 关闭进度条
        progressDialog.dismiss();
        int code = this.result.getCode();
        // The server message appears only while the activity is not paused, but the success path
        // below shows its own tip and starts login either way.
        if (!activity.paused) {
            // 成功则显示成功，失败则显示失败
            activity.tipHelper.show(this.result.getMessage());
        }
        // 如果注册成功，提示成功，然后马上登录
        if (code >= 0) {
            // register event will be sent
            Statistics.regist(activity.getApplicationContext());
            activity.tipHelper.show("注册成功，即将登录！");
            // The Handler is created in onPostExecute, so login runs on the UI thread after 1000
            // milliseconds with the username and password entered for registration.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.login(username, password);
                }
            }, 1000);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return registInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onRegistered(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = DialogUtil.showLoadingDialog(activity);
    }

}
