/*
 * Fetches the playback secret for an encrypted video and opens it. doInBackground asks CourseApi
 * for a secret using the login user id, the key cut from the URL, the current time in seconds, and
 * the model's course, subject and cid. onPostExecute derives a private key from that secret and
 * the user id and passes it with the URL to the video view. With no network, a dialog offers a
 * retry through VideoKeyCallback.
 */
package com.zenronex.tv;

import android.content.Context;
import android.text.TextUtils;

import com.zenronex.ikk.util.VideoKeyManager;
import com.zenronex.tv.api.CourseApi;
import com.zenronex.tv.net.NetworkAsyncTask;
import com.zenronex.tv.util.DialogUtil;
import com.zenronex.ikk.util.Logger;

class VideoKeyTask extends NetworkAsyncTask<Void, Void, Void> {

    // /////////////////////////////变量/////////////////////////////
    final PlaybackLoadTask loadTask;
    private final String videoId;
    /**
     * Null or empty when the fetch returns nothing; applyKey then only logs an error and opens no
     * video.
     */
    private String secretKey;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    VideoKeyTask(PlaybackLoadTask loadTask, Context context, String videoKey) {
        super(context);
        this.loadTask = loadTask;
        this.videoId = videoKey;
    }

    protected Void loadKey(Void... params) {
        // -------- 获取视频密钥 --------

        long timeStamp = 0;
        if (timeStamp <= 0) {
            // 获取当前的时间戳，单位：秒
            timeStamp = System.currentTimeMillis() / 1000;
        }

        int subjectId = MyApp.appModel.getSid();
        int courseId = MyApp.appModel.getCourseId();
        CourseApi courseApi = new CourseApi();
        // The timestamp is whole seconds, e.g. 12345678 milliseconds becomes 12345.
        secretKey = courseApi.fetchPlayAuth(MyApp.loginUserId, videoId,
                timeStamp, courseId, subjectId, MyApp.appModel.getCid());

        return null;
    }

    @Override
    public void onNoNetwork() {
        // A retry from this dialog reruns the activity's video info loading, not just this task.
        DialogUtil.showNoNetworkDialog(loadTask.activity, new VideoKeyCallback(
                this));
    }

    // ----------事件处理----------
    protected void applyKey(Void result) {
        if (!TextUtils.isEmpty(secretKey)) {
            String videoPrivateKey = VideoKeyManager.getInstance().deriveKey(
                    secretKey, MyApp.loginUserId);

            loadTask.activity.videoView.setVideoPath(
                    loadTask.activity.videoUrl, videoPrivateKey);
            loadTask.activity.mediaController.setFileName(MyApp.appModel.getClassName());
            loadTask.activity.mediaController.setOnPauseVisibility(false);
        } else {
            Logger.error("MyMediaPlayerActvity",
                    "获取视频密钥失败：url=" + loadTask.activity.videoUrl);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadKey(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        applyKey(result);
    }

}
