/*
 * Plays the clicked lesson together with its item list; clicks on chapter positions are ignored.
 */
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!this.activity.chapterMap.containsKey(position)) {
			// 视频课
			CourseInfo courseInfo = this.activity.lessonMap.get(position);
			// Every non-chapter position must be present in lessonMap, because getItems is called
			// on the lookup result without a null check.
			List lessons = courseInfo.getItems();
			this.activity.playLesson(courseInfo, lessons);
		}
	}

}
