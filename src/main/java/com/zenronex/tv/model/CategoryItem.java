package com.zenronex.tv.model;

import java.io.Serializable;

/** 字典类实体 */
public class CategoryItem implements Serializable {

	public String getName() {
		return name;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * All three fields belong to the serialized form, since none is transient.
	 */
	private String name;
	private int sortOrder;
	private String iconUrl;

	public void setName(String name) {
		this.name = name;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

}
