package com.zenronex.tv;

import android.content.Context;

import com.zenronex.ikk.request.RequestHelper;
import com.zenronex.tv.net.NetworkAsyncTask;
import com.zenronex.tv.util.DialogUtil;

/**
 * Background login for LoginActivity. onPreExecute shows the loading dialog and stores it on the
 * activity. doInBackground calls doLogin, which records the account through RequestHelper and
 * stores the send result in activity.status. onNoNetwork only dismisses a dialog if one exists.
 */
class LoginRequestTask extends NetworkAsyncTask {

    final LoginActivity activity;
    private final String username;
    private final String password;
    private final boolean rememberPassword;

    LoginRequestTask(LoginActivity activity, Context context, String username, String password, boolean rememberPassword) {
        super(context);

        this.activity = activity;
        this.username = username;
        this.password = password;
        this.rememberPassword = rememberPassword;
    }

    protected Void doLogin(Void... params) {
        // The account type is always 0, and the rememberPassword value is what sendRequest
        // receives as its MD5 flag.
        activity.status = new RequestHelper().sendRequest(0, username, password, rememberPassword);
        return null;
    }

    @Override
    public void onNoNetwork() {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return doLogin((Void[]) params);
    }

    @Override
    protected void onPreExecute() {
        activity.dialog = DialogUtil.showLoadingDialog(activity);
    }


}
