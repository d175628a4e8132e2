/*
 * Pairs a link type and a value, both fixed at construction, with a label that setLabel can change
 * later.
 */
package com.sollalix.zhuishushenqi.model;

public class InsideLink
{
	private final InsideLinkType mType;
	private final String mValue;
	private String mLabel;

	/**
	 * Passes a null label, so getLabel returns null until setLabel is called.
	 */
	public InsideLink(InsideLinkType type, String value)
	{
		this(type, value, null);
	}

	public InsideLink(InsideLinkType type, String value, String label)
	{
		this.mType = type;
		this.mValue = value;
		setLabel(label);
	}

	public InsideLinkType getType()
	{
		return this.mType;
	}

	public String getValue()
	{
		return this.mValue;
	}

	public String getLabel()
	{
		return this.mLabel;
	}

	public void setLabel(String label)
	{
		this.mLabel = label;
	}
}
