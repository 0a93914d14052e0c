/*
 * Mutable summary of a course and a place in it: ids, names, cover, share and play URLs, a
 * finished flag, played time, stop position and a lessons list. Each of its fifteen fields has a
 * getter and a setter, and no setter checks its value.
 */
package com.zenronex.tv.model;

import java.util.ArrayList;
import java.util.List;

/** 课程概要 */
public class CourseSummary {
	private String courseTitle;
	private String stepName;
	private String className;
	private String coverUrl;
	private int sid;
	
	private int courseId;
	private int cid;
	private String shareUrl;
	private int stepId;
	
	private int rank;
	
	/**
	 * Stays false until setFinished(true); nothing derives it from the times.
	 */
	private boolean finished;
	
	private String playUrl;
	/**
	 * playedTime and stopPosition are independent longs; no unit is fixed here and neither is
	 * checked against the other.
	 */
	private long playedTime;
	private long stopPosition;
	
	private List lessons;
	
	/**
	 * The lessons list is created here, so getLessons is non-null until setLessons receives null.
	 */
	public CourseSummary() {
		lessons=new ArrayList<Object>();
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	
	public void setPlayedTime(long playedTime) {
		this.playedTime = playedTime;
	}

	
	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	
	public void setLessons(List lessons) {
		// Stores the caller's list itself; getLessons returns that same list, not a copy.
		this.lessons = lessons;
	}

	
	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	
	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public void setStopPosition(long stopPosition) {
		this.stopPosition = stopPosition;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public void setStepId(int stepId) {
		this.stepId = stepId;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setClassName(String className) {
		this.className = className;
	}


	public int getStepId() {
		return stepId;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getStepName() {
		return stepName;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public int getCid() {
		return cid;
	}

	public String getClassName() {
		return className;
	}

	public List getLessons() {
		return lessons;
	}

	public long getPlayedTime() {
		return playedTime;
	}

	
	public long getStopPosition() {
		return stopPosition;
	}

	public boolean isFinished() {
		return finished;
	}

	public int getRank() {
		return rank;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getPlayUrl() {
		return playUrl;
	}
	
	
}
