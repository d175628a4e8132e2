/*
 * Holds an ok flag, a msg string and an array of tweets typed as TimelineResult.Temp, each with a
 * plain getter and setter.
 */
package com.sollalix.zhuishushenqi.model;

public class HotTweetResult
{
	private boolean ok;
	private String msg;
	private TimelineResult.Temp[] tweets;

	public HotTweetResult()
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

	public TimelineResult.Temp[] getTweets()
	{
		return this.tweets;
	}

	public void setTweets(TimelineResult.Temp[] tweets)
	{
		this.tweets = tweets;
	}

	public String getMsg()
	{
		return this.msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}
}
