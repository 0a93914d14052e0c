/*
 * Holds a category id, name, chapter list and sort index; the sort index can be set but has no
 * getter.
 */
package com.zenronex.tv.model;

import java.util.ArrayList;
import java.util.List;

/** 课程分类下对象 */
public class SubjectCategory {

	/** 分类id */
	private int subjectId;
	/** 分类名称 */
	private String subjectName;
	/** 分类下的课程列表 */
	private List chapters=new ArrayList<>();
	/** 分类序号 */
	private int sortIndex;

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public void setChapters(List chapters) {
		// Keeps the given list itself in place of the empty default; passing null makes
		// getChapters return null.
		this.chapters = chapters;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public List getChapters() {
		return chapters;
	}

	
	
}
