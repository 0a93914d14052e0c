/*
 * Exit confirmation handler for the main screen: it clears the login state, closes the dialog,
 * finishes every activity on the app's stack and then kills the current process.
 */
package com.zenronex.tv;

import android.content.DialogInterface;
import android.os.Process;

import com.zenronex.tv.util.ActivityStack;

class ExitDialogListener implements DialogInterface.OnClickListener {

    // /////////////////////////////变量/////////////////////////////
    final MainActivity activity;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    // ----------事件处理----------
    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyApp.clearLoginState();
        dialog.dismiss();
        ActivityStack.getInstance().finishAll();
        // The process kill comes last because no code after it runs; login state and open
        // activities are dealt with first.
        Process.killProcess(Process.myPid());
    }

}
