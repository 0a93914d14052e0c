/*
 * Fetches purchased courses for the activity's startPage and timeout in the background, then fills
 * the activity's view pager or shows the empty view. A loading dialog opens in onPreExecute and
 * closes in onPostExecute. Results go straight into the activity's buttons, pageSize and
 * pageCount, which the pager adapter and page-change listener read back.
 */
package com.zenronex.tv;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zenronex.tv.api.CourseApi;
import com.zenronex.tv.model.CourseListPage;
import com.zenronex.tv.net.NetworkAsyncTask;
import com.zenronex.tv.util.DialogUtil;

class BoughtCourseLoadTask extends NetworkAsyncTask<Void, Void, Void> {
	final BoughtCourseListActivity activity;
	private Dialog progressDialog;
	private CourseListPage result;
	
	BoughtCourseLoadTask(BoughtCourseListActivity activity, Context context) {
		super(context);
		
		this.activity = activity;
	}

    @Override
    protected Void doInBackground(Void... params) {
        this.result = new CourseApi().fetchPurchasedCourses(this.activity.startPage, this.activity.timeout);

        return null;
    }
    
    @Override
    public void onNoNetwork() {
    	// Marks the activity for a later refresh before offering a retry through the no-network
    	// dialog.
    	this.activity.needsRefresh = true;
    	DialogUtil.showNoNetworkDialog(this.activity, new BoughtCourseLoadCallback(this));
    }

    @Override
    protected void onPostExecute(Void result) {
        // A null result and an empty course list both fall through to the empty view.
        if (this.result != null && this.result.getCourses().size() > 0) {
            this.activity.buttons = this.result.getCourses();
            if (this.activity.buttons != null) {
                this.activity.pageSize = this.activity.buttons.size();
                // Ten courses fill one page and a partial page rounds up: 23 courses give 23 / 10
                // = 2 plus 1, so 3 pages, while 20 give exactly 2.
                if (this.activity.pageSize % 10 == 0) {
                    this.activity.pageCount = this.activity.pageSize / 10;
                } else {
                    this.activity.pageCount = this.activity.pageSize / 10 + 1;
                }

                this.activity.pageInfoView.setText((this.activity.pageCount > 0 ? 1 : 0) + " / " + this.activity.pageCount);

                // The adapter and page listener are attached only on the first successful load;
                // later loads leave them in place.
                if (this.activity.courseAdapter == null) {
                    this.activity.courseAdapter = new BoughtCoursePagerAdapter(this.activity);
                    this.activity.viewPager.setOnPageChangeListener(new BoughtCoursePageChangeListener(this.activity));
                    this.activity.viewPager.setAdapter(new BoughtCoursePagerAdapter(this.activity));
                }

                this.progressDialog.dismiss();
            }
        } else {
            this.progressDialog.dismiss();

            this.activity.viewPager.setVisibility(View.GONE);
            this.activity.listPanel.setVisibility(View.INVISIBLE);
            this.activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

	@Override
	protected void onPreExecute() {
		this.progressDialog = DialogUtil.showLoadingDialog(this.activity);
	}
	
}
