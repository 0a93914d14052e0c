/*
 * Starts the media player for a history entry when its cover is clicked. The entry's summary is
 * passed through the shared MyApp.appModel field, and the intent is flagged with isHistoryData.
 * With no network a toast is shown instead.
 */
package com.zenronex.tv.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenronex.tv.MyApp;
import com.zenronex.tv.MyMediaPlayerActvity;
import com.zenronex.tv.util.NetworkUtil;

class WatchHistoryClickListener implements View.OnClickListener {

	final ItemWatchHistory item;

	private final Context context;

	WatchHistoryClickListener(ItemWatchHistory item, Context context) {
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			Intent intent = new Intent(context, MyMediaPlayerActvity.class);
			// Assigned before startActivity, so the shared field holds this entry when the player
			// starts; it is null for an entry that was reset or never bound.
			MyApp.appModel = item.data;
			intent.putExtra("isHistoryData", true);
			context.startActivity(intent);
		} else {
			item.toast.show("当前无网络，请连接网络");
		}
	}

}
