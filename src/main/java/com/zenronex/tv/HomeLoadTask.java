/*
 * Loads home screen data off the main thread and binds it when the load finishes. loadData fetches
 * two recommendation lists: one it keeps for the home buttons, the other it stores in the
 * activity's pendingItems. bindData fills the buttons, hides the unused ones, and shows a random
 * pendingItems course as a clickable logo. With no network it marks the activity for reload and
 * offers a retry that goes through MainActivity.loadHomeData.
 */
package com.zenronex.tv;

import android.content.Context;
import android.view.View;

import com.zenronex.tv.api.CourseApi;
import com.zenronex.tv.model.CourseDetail;
import com.zenronex.tv.net.NetworkAsyncTask;
import com.zenronex.tv.util.DialogUtil;
import com.zenronex.tv.widget.HomeImageButton;

import java.util.List;
import java.util.Random;

class HomeLoadTask extends NetworkAsyncTask {

	private List recommendList;
	final MainActivity activity;

	HomeLoadTask(MainActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected Void loadData(Void... params) {
		recommendList = new CourseApi().fetchRecommend(2);
		activity.pendingItems = new CourseApi().fetchRecommend(1);
		return null;
	}

	@Override
	public void onNoNetwork() {
		activity.needsReload = true;
		DialogUtil.showNoNetworkDialog(activity, new HomeRefreshCallback(this));
	}

	protected void bindData(Void result) {
		if (recommendList != null) {
			for (int i = 0; i < recommendList.size(); i++) {
				CourseDetail recommend = (CourseDetail) recommendList.get(i);
				HomeImageButton button = activity.homeButtons.get(i);
				button.setData(recommend.getPhotoUrl(),
						recommend.getCourseName(),
						recommend.getSid(),
						recommend.getCourseId());
			}
			// With 6 recommendations, buttons 0 to 5 get data and buttons 6 to 8 are hidden. The
			// upper bound of 9 requires homeButtons to hold nine entries.
			for (int i = recommendList.size(); i < 9; i++) {
				activity.homeButtons.get(i).setVisibility(View.GONE);
			}
		} else {
			activity.toast.show("获取数据失败");
		}

		if (activity.pendingItems != null && activity.pendingItems.size() > 0) {
			Random rand = new Random();
			// The chosen index is also given to the click listener, so the logo opens the same
			// course whose image it shows.
			int index = rand.nextInt(activity.pendingItems.size());
			MyApp.imageLoader.displayImage(
					((CourseDetail) activity.pendingItems.get(index)).getPhotoUrl(),
					activity.logoView,
					MyApp.imageOptions, null);
			activity.logoView.setOnClickListener(new HomeCourseClickListener(this, index));
		}
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadData((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		bindData((Void) result);
	}

}
