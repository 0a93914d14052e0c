package com.zenronex.tv.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenronex.tv.CourseInfoActivity;
import com.zenronex.tv.util.NetworkUtil;

class HomeClickListener implements View.OnClickListener {

	final HomeImageButton item;

	private final Context context;

	HomeClickListener(HomeImageButton item, Context context) {
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Here hasData only becomes true in setData, so clicks before any data is bound do
		// nothing.
		if (item.hasData) {
			if (NetworkUtil.isNetworkAvailable(context)) {
				Intent intent = new Intent(context, CourseInfoActivity.class);
				// This always sends false.
				intent.putExtra("is_my_study", false);
				intent.putExtra("sid", item.sid);
				intent.putExtra("courseID", item.courseId);
				intent.putExtra("photoUrl", item.photoUrl);
				context.startActivity(intent);
			} else {
				item.toast.show("当前无网络，请连接网络");
			}
		}
	}

}
