/*
 * Holds a string code and an integer succ value, each reached through a plain getter and setter.
 */
package com.sollalix.zhuishushenqi.model;

public class ResponseMsc
{

	private String	code;

	private int		succ;

	public String getCode()
	{
		return code;
	}

	public int getSucc()
	{
		return succ;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public void setSucc(int succ)
	{
		this.succ = succ;
	}
}
