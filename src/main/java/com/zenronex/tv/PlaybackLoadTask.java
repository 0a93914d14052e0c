/*
 * Works out which lesson list and item the player should open, then starts playback.
 * doInBackground does one of two things. From history, it rebuilds the play info from the course
 * catalogue. Otherwise it swaps MyApp.appModel for a saved watch record when one exists.
 * onPostExecute makes the lesson list the activity's playlist, picks the item at the saved rank
 * and opens its file. When the URL contains "encs" it fetches a key through VideoKeyTask first.
 * Both phases share state only through the static MyApp.appModel.
 */
package com.zenronex.tv;

import android.os.AsyncTask;
import android.util.Log;

import com.zenronex.tv.api.CourseApi;
import com.zenronex.tv.history.WatchHistory;
import com.zenronex.tv.model.CategoryItem;
import com.zenronex.tv.model.CourseInfo;
import com.zenronex.tv.model.CourseSummary;
import com.zenronex.tv.model.SubjectCategory;
import com.zenronex.ikk.util.Logger;

import java.util.List;

class PlaybackLoadTask extends AsyncTask<Void, Void, Void> {

    // /////////////////////////////变量/////////////////////////////
    final MyMediaPlayerActvity activity;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    PlaybackLoadTask(MyMediaPlayerActvity activity) {
        this.activity = activity;
    }

    /**
     * Matches the remembered step against the catalogue for the current subject and course: first
     * by step id, then by step name, and otherwise falls back to the first category. Inside the
     * chosen category it keeps the chapter whose id equals the model's cid. If there is none, it
     * uses the first chapter and resets progress. Every result is written into MyApp.appModel.
     */
    private void resolvePlayInfo() {
        // -------- 获取课程资源列表 --------
        int subjectId = MyApp.appModel.getSid();
        int courseId = MyApp.appModel.getCourseId();
        CourseApi courseApi = new CourseApi();
        // Expects fetchCourseInfo to return a result with entries; an empty entry list reaches
        // subjects.get(0) further down, which throws.
        List<SubjectCategory> subjects = courseApi.fetchCourseInfo(subjectId,
                courseId).getEntries();

        // -------- 根据本地播放进度查找对应的列表 --------
        SubjectCategory matchedCategory = null;

        // 第一步，根据最近播放列表中的waiKeId去寻找。
        for (SubjectCategory category : subjects) {
            int waikeId = category.getSubjectId();
            // 如果记录的最后播放的课程等于课程分类的waikeId，就认为找到了
            if (MyApp.appModel.getStepId() == waikeId) {
                matchedCategory = category;
                break;
            }
        }

        // 第二步，根据名称去寻找
        if (matchedCategory == null) {
            for (SubjectCategory category : subjects) {
                String categoryName = category.getSubjectName();
                // 如果记录的名称等于课程分类的名称，就认为找到了
                if (MyApp.appModel.getStepName().equals(categoryName)) {
                    matchedCategory = category;
                    break;
                }
            }
        }

        if (matchedCategory != null) {
            final List<CourseInfo> chapters = matchedCategory.getChapters();
            CourseInfo matchedCourse = null;

            // 根据CourseInfo的ID去查找
            for (CourseInfo course : chapters) {
                if (MyApp.appModel.getCid() == course.getCourseId()) {
                    matchedCourse = course;
                    break;
                }
            }

            // A found chapter only replaces the lesson list, so the saved rank, played time and
            // stop position carry over. Otherwise the first chapter is used and all three are
            // reset, so it plays from its first item.
            if (matchedCourse != null) {
                MyApp.appModel.setLessons(matchedCourse.getItems());
            } else {
                // 使用寻找到的分类列表的第一个CourseInfo
                matchedCourse = chapters.get(0);
                // -------- 没找到，使用默认的 --------
                MyApp.appModel.setStepId(matchedCategory.getSubjectId());
                MyApp.appModel.setStepName(matchedCategory.getSubjectName());
                MyApp.appModel.setShareUrl(""); // 分享地址
                MyApp.appModel.setPlayUrl(""); // 播放地址
                MyApp.appModel.setRank(0); // 正在播放的阶段下标
                MyApp.appModel.setPlayedTime(0); // 播放进度
                MyApp.appModel.setStopPosition(0); // 播放长度
                MyApp.appModel.setFinished(false);
                MyApp.appModel.setLessons(matchedCourse.getItems());
                Log.i("MyMediaPlayerActvity",
                        "找到了对应的课程阶段信息 :"
                                + matchedCourse.getItems().size());
            }
        } else {
            // 使用分类列表的第一个CourseInfo
            final SubjectCategory defaultCategory = subjects.get(0);
            // With no matching category, the first category's first chapter is used with the same
            // progress reset; an empty category or chapter list makes get(0) throw.
            final List<CourseInfo> chapters = defaultCategory.getChapters();
            final CourseInfo firstCourseInfo = chapters.get(0);

            // -------- 没找到，使用默认的 --------
            MyApp.appModel.setStepId(defaultCategory.getSubjectId());
            MyApp.appModel.setStepName(defaultCategory.getSubjectName());
            MyApp.appModel.setShareUrl(""); // 分享地址
            MyApp.appModel.setPlayUrl(""); // 播放地址
            MyApp.appModel.setRank(0); // 正在播放的阶段下标
            MyApp.appModel.setPlayedTime(0); // 播放进度
            MyApp.appModel.setStopPosition(0); // 播放长度
            MyApp.appModel.setFinished(false);
            MyApp.appModel.setLessons(firstCourseInfo.getItems());
            // 显示课程信息
            Log.i("MyMediaPlayerActvity", "使用默认的第一个，第一节课，第一个视频播放:"
                    + firstCourseInfo.getItems().size());
        }
        // -------- 播放列表设置结束 --------
    }

    // ----------事件处理----------
    protected void applyPlayInfo(Void result) {
        // Runs on the UI thread after loadInBackground, so the playlist comes from whichever model
        // that step left in MyApp.appModel; the saved rank must be a valid index into it.
        activity.playList = MyApp.appModel.getLessons();
        MyApp.appModel.setFinished(false);
        // 获取当前播放的CategoryItem
        CategoryItem categoryItem = (CategoryItem) activity.playList.get(MyApp.appModel
                .getRank());
        // 获取要播放的文件路径
        activity.videoUrl = categoryItem.getFileUrl();
        Logger.debug("cuurentPlayingFileUrl", activity.videoUrl);
        // A null or blank URL skips all of the setup below, so nothing is opened.
        if (activity.videoUrl != null && !"".equals(activity.videoUrl.trim())) {
            // 如果文件路径的地址含有"encs"则是加密过的视频文件
            if (activity.videoUrl.contains("encs")) {
                // --------如果是加过密的视频，就要去掉地址的前拼接地址和后缀拼接地址----------获得的videoKey用于获取VideoPrivateKey
                String videoKey = activity.videoUrl.substring(
                        activity.videoUrl.lastIndexOf("/") + 1,
                        activity.videoUrl.length() - 9);
                // Example of the slice above: for a URL ending in "/ABC123456789" the key is
                // "ABC". It is the text after the last slash, minus the URL's last nine
                // characters. A final segment shorter than nine characters makes substring throw.
                Logger.debug("videoKey", videoKey);
                // 根据VideoKey获取VideoPrivateKey，然后进行播放
                new VideoKeyTask(this, activity.getApplicationContext(),
                        videoKey).executeIfOnline();
            } else {
                // 打开媒体播放器
                activity.videoView.setVideoPath(activity.videoUrl);
                // Plain files open here directly; encrypted ones are opened later by VideoKeyTask
                // once the key arrives.
                activity.mediaController.setFileName(MyApp.appModel.getClassName());
                activity.mediaController.setOnPauseVisibility(false);// 暂停按钮图片
            }
        }
    }

    protected Void loadInBackground(Void... params) {
        if (activity.isHistory) {
            resolvePlayInfo();
        } else {
            int cid = MyApp.appModel.getCid();
            int courseId = MyApp.appModel.getCourseId();
            // 尝试从历史记录中获取记录，如果有，则重置MyApp.appModel
            WatchHistory wh = new WatchHistory(activity.getApplicationContext());
            CourseSummary prev = wh.getRecord(cid, courseId);
            if (prev != null) {
                // The stored record takes the current lesson list before it replaces the model, so
                // the loaded playlist is kept while rank and progress come from the record.
                prev.setLessons(MyApp.appModel.getLessons());

                MyApp.appModel = prev;
            }
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        applyPlayInfo(result);
    }

}
