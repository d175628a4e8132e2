/*
 * A Root whose constructor sets ok to false through the inherited setter.
 */
package com.sollalix.zhuishushenqi.model;

public class ErrorRoot extends Root
{
	public ErrorRoot()
	{
		setOk(false);
	}
}
