/*
 * Binds the signed-in Baidu passport session to a course account, then logs in with the
 * credentials the server sends back. doInBackground runs loadAccount off the UI thread, and
 * loadAccount stores the server reply in resultMap. onPostExecute then passes that map's UID and
 * PWD entries to the login listener's activity. onNoNetwork and onPreExecute are empty, so nothing
 * is shown while the request runs.
 */
package com.zenronex.tv;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.zenronex.tv.api.CourseApi;
import com.zenronex.tv.net.NetworkAsyncTask;

import java.util.List;
import java.util.Map;

class AccountLoadTask extends NetworkAsyncTask<Void, Void, Void> {

    // /////////////////////////////变量/////////////////////////////
    final BaiduLoginListener loginTask;
    /**
     * Filled by bindPassport on the worker thread and read in onAccountLoaded on the UI thread; it
     * stays null until loadAccount has returned.
     */
    private Map resultMap;

    SapiAccount account = null;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    AccountLoadTask(BaiduLoginListener loginTask, Context context) {
        super(context);
        this.loginTask = loginTask;
    }

    protected Void loadAccount(Void... params) {
        SapiAccountManager manager = SapiAccountManager.getInstance();
        String uid = manager.getSession("uid");
        String userName = manager.getSession("displayname");
        List<SapiAccount> accounts = SapiAccountManager.getInstance()
                .getLoginAccounts();
        SapiAccount matchedAccount = null;
        // Finds the logged-in account whose uid equals the session uid, so that its email can go
        // with the bind request. TextUtils.equals also counts two nulls as equal. With no match,
        // or a match without an email, an empty string is sent.
        for (SapiAccount acc : accounts) {
            if (TextUtils.equals(acc.uid, uid)) {
                matchedAccount = acc;
                break;
            }
        }
        String email = "";
        if (matchedAccount != null && !TextUtils.isEmpty(matchedAccount.email)) {
            email = matchedAccount.email;
        }

        CourseApi api = new CourseApi();
        resultMap = api.bindPassport(uid, email, userName);
        return null;
    }

    @Override
    public void onNoNetwork() {
    }

    protected void onAccountLoaded(Void result) {
        loginTask.activity.startLogin((String) resultMap.get("UID"),
                (String) resultMap.get("PWD"), true);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadAccount(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onAccountLoaded(result);
    }

    @Override
    protected void onPreExecute() {
    }

}
