/*
 * Wraps an array of DiscussSummary posts with an ok flag. posts stays null until setPosts is
 * called.
 */
package com.sollalix.zhuishushenqi.model;

public class DiscussSummaryList
{
	private DiscussSummary[] posts;
	private boolean ok;

	public DiscussSummaryList()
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

	public DiscussSummary[] getPosts()
	{
		return this.posts;
	}

	public void setPosts(DiscussSummary[] posts)
	{
		this.posts = posts;
	}
}
