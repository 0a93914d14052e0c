/*
 * Calls LoginActivity.attemptLogin for every editor action, whatever the action id or key event,
 * and returns true to mark the action handled.
 */
package com.zenronex.tv;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.attemptLogin();
        return true;
    }

}
