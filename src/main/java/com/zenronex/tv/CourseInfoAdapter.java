/*
 * Builds a course outline from two position-keyed maps on the activity: chapterMap holds
 * non-selectable chapter dividers and lessonMap holds lessons. Chapter rows are inflated fresh
 * each time, while lesson rows reuse a CourseListViewHolder kept on the row's tag.
 */
package com.zenronex.tv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenronex.tv.model.CourseInfo;
import com.zenronex.tv.model.SubjectCategory;
import com.zenronex.tv.util.DurationFormat;

class CourseInfoAdapter extends BaseAdapter {
	final CourseInfoActivity activity;
	
	CourseInfoAdapter(CourseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isEnabled(int position) {
		// 章节标题不可选
		return activity.chapterMap.containsKey(position) ? false : true;
	}

	@Override
	public int getCount() {
		// Each position below this sum is expected in exactly one map; a position in neither gets
		// a lesson row with empty texts.
		return activity.chapterMap.size() + activity.lessonMap.size();
	}

	@Override
	public Object getItem(int position) {
		if (activity.chapterMap.containsKey(position)) {
			return activity.chapterMap.get(position);
		} else if (activity.lessonMap.containsKey(position)) {
			return activity.lessonMap.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, since both maps are keyed by position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (activity.chapterMap.containsKey(position)) { // 大纲
			TextView v = (TextView) View.inflate(activity,
					R.layout.course_list_divider, null);
			// Divider rows are neither clickable nor focusable, in line with isEnabled returning
			// false for them.
			v.setClickable(false);
			v.setFocusable(false);
			SubjectCategory category = activity.chapterMap.get(position);
			v.setText(category.getSubjectName());

			return v;
		} else {

			// A recycled view is kept only when its tag is a CourseListViewHolder. Divider views
			// are given no tag, so they are never reused here and a fresh lesson row is inflated
			// instead.
			CourseListViewHolder holder = null;
			View v = null;

			// reuse holder
			if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof CourseListViewHolder) {
				holder = (CourseListViewHolder) convertView.getTag();
				v = convertView;
			} else {
				holder = new CourseListViewHolder();
				v = View.inflate(activity, R.layout.course_list_item, null);
				holder.titleView = (TextView) v.findViewById(R.id.tv_course_name);
				holder.subtitleView = (TextView) v.findViewById(R.id.course_lesson_info_tv);
				v.setTag(holder);
			}

			if (activity.lessonMap.containsKey(position)) {
				CourseInfo courseInfo = activity.lessonMap.get(position);
				String lessonInfo = "视频课";
				courseInfo.getStepCount();
				// The time text is the course's update time run through DurationFormat, and it is
				// appended after the fixed lesson label.
				String duration = DurationFormat.formatDuration(courseInfo.getUpdateTime());

				StringBuffer sbPlatformDuration = new StringBuffer("");
				sbPlatformDuration.append("  时长 ：");
				sbPlatformDuration.append(duration);

				holder.titleView.setText(courseInfo.getClassName());
				holder.subtitleView.setText(lessonInfo + sbPlatformDuration.toString());
			} else {
				// Blanking both texts keeps a recycled row from showing another lesson's title.
				holder.titleView.setText("");
				holder.subtitleView.setText("");
			}

			return v;
		}
	}
	
}
