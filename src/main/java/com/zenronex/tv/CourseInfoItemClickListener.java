package com.zenronex.tv;

import android.view.View;
import android.widget.AdapterView;

import com.zenronex.tv.model.CourseInfo;

import java.util.List;

class CourseInfoItemClickListener implements AdapterView.OnItemClickListener {
	final CourseInfoActivity activity;
	
	CourseInfoItemClickListener(CourseInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Chapter rows are ignored; any other position must be in lessonMap, or getItems throws a
		// NullPointerException.
		if (!this.activity.chapterMap.containsKey(arg2)) {
			// 视频课
			CourseInfo courseInfo = this.activity.lessonMap.get(arg2);
			List lessons = courseInfo.getItems();
			this.activity.playLesson(courseInfo, lessons);
		}
	}

}
