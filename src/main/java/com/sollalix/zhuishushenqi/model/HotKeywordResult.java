/*
 * Holds plain hot words and an array of Word entries. hotWords has a setter here but no getter.
 */
package com.sollalix.zhuishushenqi.model;

public class HotKeywordResult
{
	private String[] hotWords;
	private Word[] newHotWords;

	public HotKeywordResult()
	{
	}

	public void setHotWords(String[] hotWords)
	{
		this.hotWords = hotWords;
	}

	public HotKeywordResult.Word[] getNewHotWords()
	{
		return this.newHotWords;
	}

	public void setNewHotWords(HotKeywordResult.Word[] newHotWords)
	{
		this.newHotWords = newHotWords;
	}

	/**
	 * A non-static inner class, so it needs an enclosing HotKeywordResult. The BookId accessors
	 * use the book field and the BookName accessors use the word field.
	 */
	public class Word
	{
		private String book;
		private String word;
		public Word()
		{
		}

		public String getBookId()
		{
			return this.book;
		}

		public void setBookId(String book)
		{
			this.book = book;
		}

		public String getBookName()
		{
			return this.word;
		}

		public void setBookName(String word)
		{
			this.word = word;
		}
	}
}
