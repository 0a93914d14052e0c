/*
 * Loads one page of courses and shows it on CourseListActivity. onPreExecute opens a loading
 * dialog, doInBackground runs fetchCourses, which keeps the CourseApi result in page, and
 * onPostExecute runs showResult, which writes the paging counts back to the activity and either
 * binds the pager or shows an empty message. The activity's fields carry the query in and the
 * counts out. onNoNetwork sets activity.needsReload and shows a dialog whose retry calls
 * activity.loadCourses.
 */
package com.zenronex.tv;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenronex.tv.api.CourseApi;
import com.zenronex.tv.model.CourseListPage;
import com.zenronex.tv.net.NetworkAsyncTask;
import com.zenronex.tv.util.DialogUtil;

class CourseLoadTask extends NetworkAsyncTask {

	/**
	 * LoadCallback reaches the activity through this field when the user retries.
	 */
	final CourseListActivity activity;
	
	/**
	 * Set in onPreExecute and dismissed in both branches of showResult, so showResult depends on
	 * onPreExecute having run first.
	 */
	private Dialog loadingDialog;
	/**
	 * Written by fetchCourses and read by showResult; null or an empty course list selects the
	 * empty-state branch.
	 */
	private CourseListPage page;

	CourseLoadTask(CourseListActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}


	@Override
	protected void onPreExecute() {
		loadingDialog = DialogUtil.showLoadingDialog(activity);
	}

	/**
	 * A non-empty search key wins and is sent with a null category. Otherwise the category id is
	 * used, and an empty one is set to "0" on the activity itself, so later loads reuse it. Always
	 * returns null; the result travels through page.
	 */
	protected Void fetchCourses(Void... unused) {
		if (!TextUtils.isEmpty(activity.searchKey)) {
			CourseApi api = new CourseApi();
			page = api.searchCourses(null, activity.startPage,
						activity.pageSize, activity.searchKey);
		} else {
			// 加载默认分类
			if (TextUtils.isEmpty(activity.sortId)) {
				// 没有分类则加载默认分类
				activity.sortId = "0";
			} 
			CourseApi api = new CourseApi();
			page = api.searchCourses(activity.sortId,
					activity.startPage, activity.pageSize,
					null);
		}
		
		return null;
	}

	protected void showResult(Void v) {
		boolean availPage = page != null && page.getCourses().size() > 0;
		if (availPage) {
			activity.totalCount = page.getTotalCount();
			activity.pageCount = page.getPageCount();
			// 限制总课程数最大500，总页数最大50
			if (activity.totalCount > 500 || activity.pageCount > 50) {
				activity.totalCount = 500;
				activity.pageCount = 50;
			}
			// The first page is shown as 1 whenever there is any page, so pageCount 12 gives "1 /
			// 12", and pageCount 0 gives "0 / 0".
			int st = activity.pageCount > 0 ? 1 : 0;
			activity.pageInfoView.setText(st + " / " + activity.pageCount);
			// The adapter and page listener are attached only on the first load that returns
			// courses; later loads keep them.
			if (activity.pageAdapter == null) {
				// 首次加载时创建适配器并绑定翻页监听
				activity.pageAdapter = new CourseListPagerAdapter(activity);
				activity.viewPager.setOnPageChangeListener(new PageChangeListener(activity));
				activity.viewPager.setAdapter(new CourseListPagerAdapter(activity));
			}
			loadingDialog.dismiss();
		} else {
			loadingDialog.dismiss();
			activity.viewPager.setVisibility(View.GONE);
			activity.listPanel.setVisibility(View.INVISIBLE);
			// The message depends only on whether a search key was in effect, not on the category.
			if (!TextUtils.isEmpty(activity.searchKey)) {
				activity.emptyView.setText("没有搜索到任何课程");
			} else {
				activity.emptyView.setText("该分类没有任何课程");
			}
			
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchCourses((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((Void) result);
	}

	@Override
	public void onNoNetwork() {
		activity.needsReload = true;
		// The callback keeps this task only to reach its activity and reload from there.
		DialogUtil.showNoNetworkDialog(activity, new LoadCallback(this));
	}

}
