/*
 * Text watcher that clears LoginActivity's password field before each change to the watched text;
 * the other two callbacks do nothing.
 */
package com.zenronex.tv;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPasswordWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        
        activity.passwordEdit.setText("");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
