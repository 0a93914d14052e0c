/*
 * Write-only holder pairing a long id with an int result.
 */
package com.zenronex.ikk.net.message;

public class ReplyInfo {
	private long id;
	private int result;

	public void setResult(int result) {
		this.result = result;
	}

	public void setId(long id) {
		this.id = id;
	}
}
