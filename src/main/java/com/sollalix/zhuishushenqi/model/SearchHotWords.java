/*
 * Wraps an ok flag and a list of hot-word entries; each SearchHotWordsBean holds a word string
 * together with integer times, isNew and soaring values.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class SearchHotWords
{
	private boolean							ok;

	private List<SearchHotWordsBean>	searchHotWords;

	public boolean isOk()
	{
		return ok;
	}

	public void setOk(boolean ok)
	{
		this.ok = ok;
	}

	public List<SearchHotWordsBean> getSearchHotWords()
	{
		return searchHotWords;
	}

	public void setSearchHotWords(List<SearchHotWordsBean> searchHotWords)
	{
		this.searchHotWords = searchHotWords;
	}

	/**
	 * A static nested class, so it can be created without a SearchHotWords instance; isNew and
	 * soaring are ints rather than booleans, so callers compare them as numbers.
	 */
	public static class SearchHotWordsBean
	{
		private String	word;

		private int		times;

		private int		isNew;

		private int		soaring;

		public String getWord()
		{
			return word;
		}

		public void setWord(String word)
		{
			this.word = word;
		}

		public int getTimes()
		{
			return times;
		}

		public void setTimes(int times)
		{
			this.times = times;
		}

		public int getIsNew()
		{
			return isNew;
		}

		public void setIsNew(int isNew)
		{
			this.isNew = isNew;
		}

		public int getSoaring()
		{
			return soaring;
		}

		public void setSoaring(int soaring)
		{
			this.soaring = soaring;
		}
	}
}
