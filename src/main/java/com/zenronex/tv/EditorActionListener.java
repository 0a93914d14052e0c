package com.zenronex.tv;

import android.view.KeyEvent;
import android.widget.TextView;

/** 软键盘中的完成按钮点击事件处理器. */
class EditorActionListener implements TextView.OnEditorActionListener {

    // /////////////////////////////变量/////////////////////////////
    final RegistActivity activity;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    EditorActionListener(RegistActivity activity) {
        this.activity = activity;
    }

    // ----------事件处理----------
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action, whatever its actionId, submits the registration with a null argument;
        // returning true marks the action as consumed.
        activity.regist(null);
        return true;
    }

}
