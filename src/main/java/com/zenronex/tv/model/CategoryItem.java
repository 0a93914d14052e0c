/*
 * Serializable holder for a file URL, a sort order and a title; only the file URL has a getter, so
 * the other two can be set but not read back through this class.
 */
package com.zenronex.tv.model;

import java.io.Serializable;

/** 字典类实体 */
public class CategoryItem implements Serializable {

	public String getFileUrl() {
		return fileUrl;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	private String fileUrl;
	private int sortOrder;
	private String title;

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
