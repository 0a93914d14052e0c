/*
 * Click listener for a main screen dialog button that only dismisses the dialog; the stored
 * activity reference is never read.
 */
package com.zenronex.tv;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    // /////////////////////////////变量/////////////////////////////
    final MainActivity activity;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    // ----------事件处理----------
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
