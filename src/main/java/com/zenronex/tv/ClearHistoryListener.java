/*
 * Confirms clearing the search history: it starts the activity's asynchronous search work with
 * type 3 and a null keyword, then closes the dialog.
 */
package com.zenronex.tv;

import android.content.DialogInterface;

class ClearHistoryListener implements DialogInterface.OnClickListener {

    // /////////////////////////////变量/////////////////////////////
    final SearchActivity activity;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    ClearHistoryListener(SearchActivity activity) {
        this.activity = activity;
    }

    // ----------事件处理----------
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 异步任务
        activity.searchAsync(3, null);
        dialog.dismiss();
    }

}
