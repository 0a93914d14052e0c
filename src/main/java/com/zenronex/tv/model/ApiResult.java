/*
 * Plain holder for a result code and message; the setters store values as given and nothing checks
 * them.
 */
package com.zenronex.tv.model;

/** 检测返回的接口结果信息 */
public class ApiResult {
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int rt) {
		this.code = rt;
	}

	public void setMessage(String msg) {
		this.message = msg;
	}
	
	public String getMessage() {
		return this.message;
	}

}
