/*
 * Adds two category strings, majorCate and minorCate, to the fields inherited from BookSummary.
 * Both stay null until their setters run.
 */
package com.sollalix.zhuishushenqi.model;

public class CategoryBook extends BookSummary
{
	private String majorCate;
	private String minorCate;

	public CategoryBook()
	{
	}

	public String getMajorCate()
	{
		return this.majorCate;
	}

	public void setMajorCate(String majorCate)
	{
		this.majorCate = majorCate;
	}

	public String getMinorCate()
	{
		return this.minorCate;
	}

	public void setMinorCate(String minorCate)
	{
		this.minorCate = minorCate;
	}
}
