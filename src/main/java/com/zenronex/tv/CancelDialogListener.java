/*
 * Click listener for a search screen dialog button that only dismisses the dialog; the held
 * activity reference is not used.
 */
package com.zenronex.tv;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    // /////////////////////////////变量/////////////////////////////
    final SearchActivity activity;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    CancelDialogListener(SearchActivity activity) {
        this.activity = activity;
    }

    // ----------事件处理----------
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
