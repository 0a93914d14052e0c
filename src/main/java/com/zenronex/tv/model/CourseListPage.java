/*
 * Holds one page of a course query: total and page counts, the current page number and the course
 * list, each with a getter and a setter.
 */
package com.zenronex.tv.model;

import java.util.ArrayList;
import java.util.List;

/**
 * CourseLoadTask reads totalCount, pageCount and the courses list, and treats an empty list as
 * no results.
 */
public class CourseListPage {
	private int totalCount;
	private int pageCount;
	private int currentPage;
	
	/**
	 * Starts empty, so a page whose setCourses was never called reads as having no courses.
	 */
	private List courses=new ArrayList<Object>();

	
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setCourses(List items) {
		this.courses = items;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public List getCourses() {
		return courses;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	
	
}
