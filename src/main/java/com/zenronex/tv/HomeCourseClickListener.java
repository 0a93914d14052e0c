/*
 * Click handler for the home screen logo. If the network is available, it opens CourseInfoActivity
 * with the sid, course id and photo of the course at a fixed index of the activity's pendingItems;
 * otherwise it shows a toast.
 */
package com.zenronex.tv;

import android.content.Intent;
import android.view.View;

import com.zenronex.tv.model.CourseDetail;
import com.zenronex.tv.util.NetworkUtil;

class HomeCourseClickListener implements View.OnClickListener {

    final HomeLoadTask task;
    private final int position;

    HomeCourseClickListener(HomeLoadTask task, int position) {
        this.task = task;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkAvailable(task.activity.getApplicationContext())) {
            task.activity.toast.show("当前无网络，请连接网络");
        } else {
            Intent intent = new Intent(task.activity, CourseInfoActivity.class);
            intent.putExtra("is_my_study", false);
            // The list is read when the click happens. If pendingItems has been replaced since
            // this listener was set, the index points into the new list and must still be within
            // its range.
            intent.putExtra("sid", ((CourseDetail) task.activity.pendingItems.get(position)).getSid());
            intent.putExtra("courseID", ((CourseDetail) task.activity.pendingItems.get(position)).getCourseId());
            intent.putExtra("photoUrl", ((CourseDetail) task.activity.pendingItems.get(position)).getPhotoUrl());
            task.activity.startActivity(intent);
        }
    }
}
