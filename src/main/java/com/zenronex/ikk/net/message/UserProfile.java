/*
 * Holds a user's id, nickname and signature, each set through its own setter, with no getters
 * here.
 */
package com.zenronex.ikk.net.message;

public class UserProfile
{
	private long userId;
	private String nickname;
	private String signature;

	public void setUserId(long userId)
	{
		this.userId = userId;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public void setSignature(String signature)
	{
		this.signature = signature;
	}
}
