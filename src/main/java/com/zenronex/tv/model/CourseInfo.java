/*
 * Mutable course record with no logic: nine of its nineteen fields can be read back, the other ten
 * have setters only, and each setter stores its value unchecked.
 */
package com.zenronex.tv.model;

import java.util.ArrayList;
import java.util.List;

/** 课程基本信息 */
public class CourseInfo {

	/** 课程id */
	private int courseId;
	/** 课程名称 */
	private String title;
	/** 讲师名称 */
	private String teacherName;
	/** 课程封面图片url */
	private String className;
	/** 课程类型 */
	private int type;
	/** 文件url */
	private String stepName;
	/** 课时数 */
	private int stepCount;
	/** 课程次数 */
	private int lessonCount;
	/** 排序 */
	private int sortOrder;
	/** 浏览量 */
	private int stepId;
	
	/** 当前页 */
	private int position;
	/** 总页数 */
	private int totalPages;
	/** 课程描述 */
	private String description;
	/** 课程分享链接 */
	private String shareUrl;
	/** 课程难度级别 */
	private int level;
	/** 课程星级 */
	private int rank;
	/** 课程状态 */
	private int state;
	/** 更新时间 */
	private long updateTime;

	/**
	 * Starts as an empty list, so getItems is non-null until setItems receives null.
	 */
	private List items = new ArrayList<Object>();

	public int getCourseId() {
		// Reads 0 until set, so 0 cannot tell an unset id from a real one.
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setItems(List items) {
		// Keeps the caller's list itself; later changes the caller makes are seen through
		// getItems.
		this.items = items;
	}

	public int getStepCount() {
		return stepCount;
	}

	public void setStepCount(int stepCount) {
		this.stepCount = stepCount;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getLessonCount() {
		return lessonCount;
	}

	public void setLessonCount(int lessonCount) {
		this.lessonCount = lessonCount;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getClassName() {
		return className;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List getItems() {
		// Returns the stored list, not a copy.
		return items;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getTotalPages() {
		// Nothing ties totalPages to position; a position past totalPages is stored as given.
		return totalPages;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public long getUpdateTime() {
		// Reads 0 until setUpdateTime is called; the long carries no unit fixed by this class.
		return updateTime;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getStepName() {
		return stepName;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * stepId, stepCount and lessonCount are independent ints; none is checked against another.
	 */
	public int getStepId() {
		return stepId;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public void setStepId(int stepId) {
		this.stepId = stepId;
	}

}
