/*
 * Logs in with a username and password over the persistent command connection and reports the
 * result on the registration screen. onPreExecute shows a loading dialog. doInBackground registers
 * a temporary listener on the command hub, sends the login request and waits up to ten seconds for
 * a ServerInfo reply, which it reduces to resultCode. onPostExecute dismisses the dialog. On
 * success it saves the credentials to shared preferences and finishes the activity two seconds
 * later. On failure or timeout it shows a tip and finishes at once.
 */
package com.zenronex.tv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.zenronex.ikk.listener.MapResultListener;
import com.zenronex.ikk.model.ServerInfo;
import com.zenronex.ikk.net.reconnect.CkppCommandHub;
import com.zenronex.ikk.request.RequestHelper;
import com.zenronex.tv.net.NetworkAsyncTask;
import com.zenronex.tv.util.DialogUtil;
import com.zenronex.ikk.util.Logger;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

class LoginTask extends NetworkAsyncTask<Void, Void, Void> {

    // /////////////////////////////变量/////////////////////////////
    final RegistActivity activity;
    private final String username;
    private final String password;
    /**
     * Written by loginInBackground on the worker thread and read by onLoginResult on the UI
     * thread; each normal return of loginInBackground assigns it.
     */
    private int resultCode;
    private Dialog progressDialog;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    LoginTask(RegistActivity activity, Context context, String username,
            String password) {
        super(context);
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    protected Void loginInBackground(Void... params) {
        // 与 LoginRequestTask 一样经长连接登录，并等待登录应答：200 成功，-320 帐号或密码错，-1 未发出或无应答
        final BlockingQueue<ServerInfo> replies = new LinkedBlockingQueue<ServerInfo>();
        MapResultListener listener = new MapResultListener() {
            @Override
            public int onMapResult(byte[] data, int command, Map map) {
                // A null map or a result that is not a ServerInfo is ignored, and only replies
                // carrying the command code checked here are queued.
                Object reply = map == null ? null : map.get("resultData");
                if (command == 0x01040004 && reply instanceof ServerInfo) {
                    replies.add((ServerInfo) reply);
                }
                return 0;
            }
        };
        CkppCommandHub.getInstance().addListener(listener);
        ServerInfo reply = null;
        try {
            // A negative return from sendRequest skips the wait, so reply stays null and the
            // result becomes -1.
            if (new RequestHelper().sendRequest(0, username, password, false) >= 0) {
                reply = replies.poll(10, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        CkppCommandHub.getInstance().removeListener(listener.hashCode());
        // Example: a reply with result code 0 gives 200, a reply with code 5 gives -320, and a
        // timeout or interrupted wait gives -1.
        resultCode = reply == null ? -1 : reply.getResultCode() == 0 ? 200 : -320;
        return null;
    }

    @Override
    public void onNoNetwork() {
    }

    protected void onLoginResult(Void result) {
        progressDialog.dismiss();
        Logger.info(activity.loginTag, "loginResult:" + resultCode);
        if (resultCode == 200) {
            // 读取配置文件中的保存登录信息的设置
            activity.prefs = activity.getSharedPreferences(MyApp.prefsName,
                    Context.MODE_PRIVATE);
            // 读取是否保存密码
            boolean isSaveLoginPwd = activity.prefs.getBoolean(
                    MyApp.keySavePassword, true);
            // Both branches store the username; only the password differs, so with saving turned
            // off any stored password is overwritten with an empty string.
            SharedPreferences.Editor spEditor = activity.prefs.edit();
            if (isSaveLoginPwd) {
                // 用户勾选了“保存密码”选项
                spEditor.putString(MyApp.keyUserName, username);
                spEditor.putString(MyApp.keyPassword, password);
            } else {
                // 用户没有勾选“保存密码”选项
                spEditor.putString(MyApp.keyUserName, username);
                spEditor.putString(MyApp.keyPassword, "");
            }
            spEditor.commit();
            // 显示“登录成功”
            if (!activity.paused) {
                activity.tipHelper.showResource(R.string.login_success);
            }
            // 延迟2000毫秒
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 登录成功时为正常登录，需处理
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }, 2000);

        } else if (resultCode == -320) {
            // 登录失败
            if (!activity.paused) {
                activity.tipHelper.showResource(R.string.login_error);
            }
            // 登录失败后，关闭页面
            activity.finish();

        } else if (resultCode == -1) {
            if (!activity.paused) {
                activity.tipHelper.showResource(R.string.login_no_network);
            }
            activity.finish();
        }

    }

    @Override
    protected Void doInBackground(Void... params) {
        return loginInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onLoginResult(result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is created on the UI thread before doInBackground starts, which is why
        // onLoginResult can dismiss it without a null check.
        progressDialog = DialogUtil.showLoadingDialog(activity);
    }

}
