/*
 * Wraps an array of Follower entries with an ok flag and a code string. Each field has a plain
 * getter and setter and starts as null or false.
 */
package com.sollalix.zhuishushenqi.model;

public class FollowingsResult
{
	private Follower[] followings;
	private String code;
	private boolean ok;

	public FollowingsResult()
	{
	}

	public boolean isOk()
	{
		return this.ok;
	}

	public void setOk(boolean ok)
	{
		this.ok = ok;
	}

	public Follower[] getFollowings()
	{
		return this.followings;
	}

	public void setFollowings(Follower[] followings)
	{
		this.followings = followings;
	}

	public String getCode()
	{
		return this.code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}
}
