/*
 * Extends Root with one donate flag, which reads false until setDonate stores a value.
 */
package com.sollalix.zhuishushenqi.model;

public class CanRewardRoot extends Root
{
	private boolean donate;

	public boolean isDonate()
	{
		return donate;
	}

	public void setDonate(boolean donate)
	{
		this.donate = donate;
	}
}
