/*
 * Mutable course record with no logic: each setter stores its value unchecked, and no field is
 * derived from another.
 */
package com.zenronex.tv.model;

import java.util.ArrayList;
import java.util.List;

public class CourseDetail {
	private String photoUrl;
	private String subtitle;
	private String summary;
	private String author;
	private String tag;
	
	private String courseName;
	private String videoUrl;
	private int lessonIndex;
	private int chapterIndex;
	private int quality;
	private int duration;
	/**
	 * lastModified, startTime, expireTime and endTime are raw longs; no unit is fixed here and no
	 * order between them is checked.
	 */
	private long lastModified;
	private int bitrate;
	private long startTime;
	private long expireTime;
	private long endTime;
	/**
	 * courseId and sid are separate ints with no link kept between them; both read as 0 until set,
	 * so 0 cannot tell an unset id from a real one.
	 */
	private int courseId;
	private int progress;
	private int sizeMb;
	
	private int orderIndex;
	private int sid;
	private int studentCount;
	private int rating;
	
	/**
	 * Starts as an empty list, so getEntries is non-null until setEntries is given null; the raw
	 * List type leaves element types unchecked.
	 */
	private List entries=new ArrayList<Object>();
	private int weight;
	
	private int sortRank;
	private int category;
	private int price;
	private int flag;
	
	/**
	 * Only photo url, tag, course name, video url, sid, course id, student count and
	 * category can be read back. The rest have setters only.
	 */
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setSid(int sid) {
		this.sid = sid;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public void setEntries(List entries) {
		// Stores the caller's list itself, so later changes the caller makes show through
		// getEntries.
		this.entries = entries;
	}
	public int getSid() {
		return sid;
	}
	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public int getCourseId() {
		return courseId;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public int getCategory() {
		return category;
	}
	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}
	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public int getStudentCount() {
		return studentCount;
	}
	public void setCategory(int category) {
		this.category = category;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setQuality(int quality) {
		this.quality = quality;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getTag() {
		return tag;
	}
	public void setSizeMb(int sizeMb) {
		this.sizeMb = sizeMb;
	}
	public List getEntries() {
		// Returns the stored list, not a copy; changes made through it alter this object.
		return entries;
	}
	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}
	public void setLessonIndex(int lessonIndex) {
		this.lessonIndex = lessonIndex;
	}
	public void setChapterIndex(int chapterIndex) {
		this.chapterIndex = chapterIndex;
	}
	public void setStudentCount(int studentCount) {
		this.studentCount = studentCount;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setRating(int rating) {
		this.rating = rating;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public void setSortRank(int sortRank) {
		this.sortRank = sortRank;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}

}
