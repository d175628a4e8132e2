/*
 * Groups Category entries into female, male and press arrays next to an ok flag, with a plain
 * getter and setter for each field. Each array stays null until it is set, so callers that iterate
 * one must check it first.
 */
package com.sollalix.zhuishushenqi.model;

public class CategoryRoot
{
	private CategoryRoot.Category[] female;
	private CategoryRoot.Category[] male;
	private CategoryRoot.Category[] press;
	private boolean ok;

	public CategoryRoot()
	{
	}

	public CategoryRoot.Category[] getPress()
	{
		return this.press;
	}

	public void setPress(CategoryRoot.Category[] press)
	{
		this.press = press;
	}

	public boolean isOk()
	{
		return this.ok;
	}

	public void setOk(boolean ok)
	{
		this.ok = ok;
	}

	public CategoryRoot.Category[] getMale()
	{
		return this.male;
	}

	public void setMale(CategoryRoot.Category[] male)
	{
		this.male = male;
	}

	public CategoryRoot.Category[] getFemale()
	{
		return this.female;
	}

	public void setFemale(CategoryRoot.Category[] female)
	{
		this.female = female;
	}

	/**
	 * Static nested, so it can be built without a CategoryRoot. bookCount is 0 when never set.
	 */
	public static class Category
	{
		private String name;
		private int bookCount;

		public Category()
		{
		}

		public String getName()
		{
			return this.name;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public int getBookCount()
		{
			return this.bookCount;
		}

		public void setBookCount(int bookCount)
		{
			this.bookCount = bookCount;
		}
	}
}
