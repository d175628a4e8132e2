/*
 * Models a remote bookshelf reply, extending TokenCode with an ok flag, a sync flag, two id lists
 * and three arrays of Book entries. Each Book may carry a ReadRecord. The outer class stores and
 * returns the arrays and lists exactly as given, without copying them, so callers share them with
 * this object. getTotalBookCounts is the only method that works something out; every other member
 * is a plain getter or setter.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;
import java.util.List;

public class RemoteBookShelf extends TokenCode
{
  /**
   * This id list is held apart from the Book arrays, and nothing here checks that the ids match
   * the entries in those arrays.
   */
  private List<String> allBookIds;
  private List<String> allFeedingIds;
  /**
   * getBookShelfs returns this array and getTotalBookCounts counts it; the books array declared
   * next is left out of that count.
   */
  private Book[] bookshelf;
  private Book[] books;
  private Book[] feedingBooks;
  /**
   * Starts as true, so a new instance reports that a sync is needed until setNeedSync(false) is
   * called.
   */
  private boolean mNeedSync = true;
  private boolean ok;

  public List<String> getAllBookIds()
  {
    return this.allBookIds;
  }

  public List<String> getAllFeedingIds()
  {
    return this.allFeedingIds;
  }

  public Book[] getBookShelfs()
  {
    return this.bookshelf;
  }

  public Book[] getBooks()
  {
    return this.books;
  }

  public Book[] getFeedingBooks()
  {
    return this.feedingBooks;
  }

  /**
   * Adds the lengths of bookshelf and feedingBooks and counts a null array as 0; for example, 4
   * shelf books and a null feedingBooks give 4. The books array is not included in the total.
   */
  public int getTotalBookCounts()
  {
    int i = 0;
    if (this.bookshelf != null)
      i = this.bookshelf.length;
    int j = 0;
    if (this.feedingBooks != null)
      j = this.feedingBooks.length;
    return i + j;
  }

  public boolean isNeedSync()
  {
    return this.mNeedSync;
  }

  public boolean isOk()
  {
    return this.ok;
  }

  public void setAllBookIds(List<String> allBookIds)
  {
    this.allBookIds = allBookIds;
  }

  public void setAllFeedingIds(List<String> allFeedingIds)
  {
    this.allFeedingIds = allFeedingIds;
  }

  public void setBookShelfs(Book[] bookshelf)
  {
    this.bookshelf = bookshelf;
  }

  public void setBooks(Book[] books)
  {
    this.books = books;
  }

  public void setFeedingBooks(Book[] feedingBooks)
  {
    this.feedingBooks = feedingBooks;
  }

  public void setNeedSync(boolean needSync)
  {
    this.mNeedSync = needSync;
  }

  public void setOk(boolean ok)
  {
    this.ok = ok;
  }

  /**
   * Book is a non-static inner class, so creating one needs an enclosing RemoteBookShelf instance.
   */
  public class Book
  {
    private boolean advertRead;
    private boolean allowMonthly;
    private boolean allowVoucher;
    private String author;
    private int buytype;
    private int chaptersCount;
    private String contentType;
    private String cover;
    /**
     * _id is reached through getId and setId, while the underscored boolean flags below keep their
     * underscored names in their accessors.
     */
    private String _id;
    private boolean _gg;
    private boolean _le;
    private boolean _mm;
    private boolean _ss;
    private boolean hasCp;
    private String lastChapter;
    private String majorCate;
    /**
     * Stays null until setReadRecord is called, so callers must allow for a book with no record.
     */
    private RemoteBookShelf.ReadRecord readRecord;
    private int sizetype;
    private String title;
    /**
     * Held as a Date here, while ReadRecord holds its own updated value as a String.
     */
    private Date updated;

    public Book()
    {
    }

    public int getBuytype()
    {
      return this.buytype;
    }

    public RemoteBookShelf.ReadRecord getReadRecord()
    {
      return this.readRecord;
    }

    public String getAuthor()
    {
      return this.author;
    }

    public int getChaptersCount()
    {
      return this.chaptersCount;
    }

    public String getContentType()
    {
      return this.contentType;
    }

    public String getCover()
    {
      return this.cover;
    }

    public String getId()
    {
      return this._id;
    }

    public String getLastChapter()
    {
      return this.lastChapter;
    }

    public String getMajorCate()
    {
      return this.majorCate;
    }

    public int getSizetype()
    {
      return this.sizetype;
    }

    public String getTitle()
    {
      return this.title;
    }

    public Date getUpdated()
    {
      return this.updated;
    }

    public boolean isAdvertRead()
    {
      return this.advertRead;
    }

    public boolean isAllowMonthly()
    {
      return this.allowMonthly;
    }

    public boolean isAllowVoucher()
    {
      return this.allowVoucher;
    }

    public boolean is_gg()
    {
      return this._gg;
    }

    public boolean is_le()
    {
      return this._le;
    }

    public boolean is_mm()
    {
      return this._mm;
    }

    public boolean is_ss()
    {
      return this._ss;
    }

    public boolean isHasCp()
    {
      return this.hasCp;
    }

    public void setAdvertRead(boolean advertRead)
    {
      this.advertRead = advertRead;
    }

    public void setAllowMonthly(boolean allowMonthly)
    {
      this.allowMonthly = allowMonthly;
    }

    public void setAllowVoucher(boolean allowVoucher)
    {
      this.allowVoucher = allowVoucher;
    }

    public void setAuthor(String author)
    {
      this.author = author;
    }

    public void setBuytype(int buytype)
    {
      this.buytype = buytype;
    }

    public void setChaptersCount(int chaptersCount)
    {
      this.chaptersCount = chaptersCount;
    }

    public void setContentType(String contentType)
    {
      this.contentType = contentType;
    }

    public void setCover(String cover)
    {
      this.cover = cover;
    }

    public void set_gg(boolean value)
    {
      this._gg = value;
    }

    public void set_le(boolean value)
    {
      this._le = value;
    }

    public void set_mm(boolean value)
    {
      this._mm = value;
    }

    public void set_ss(boolean value)
    {
      this._ss = value;
    }

    public void setHasCp(boolean hasCp)
    {
      this.hasCp = hasCp;
    }

    public void setId(String id)
    {
      this._id = id;
    }

    public void setLastChapter(String lastChapter)
    {
      this.lastChapter = lastChapter;
    }

    public void setMajorCate(String majorCate)
    {
      this.majorCate = majorCate;
    }

    public void setReadRecord(RemoteBookShelf.ReadRecord readRecord)
    {
      this.readRecord = readRecord;
    }

    public void setSizetype(int sizetype)
    {
      this.sizetype = sizetype;
    }

    public void setTitle(String title)
    {
      this.title = title;
    }

    public void setUpdated(Date updated)
    {
      this.updated = updated;
    }
  }

  /**
   * ReadRecord is also a non-static inner class; it stores book, tocId, tocName, order, title and
   * wordIndex as given, with no range or null checks.
   */
  public class ReadRecord
  {
    private String book;
    private int order;
    private String tocId;
    private String tocName;
    private String title;
    /**
     * A raw string that is not parsed here, unlike Book.updated.
     */
    private String updated;
    private int wordIndex;

    public ReadRecord()
    {
    }

    public String getBook()
    {
      return this.book;
    }

    public int getOrder()
    {
      return this.order;
    }

    public String getTitle()
    {
      return this.title;
    }

    public String getTocId()
    {
      return this.tocId;
    }

    public String getTocName()
    {
      return this.tocName;
    }

    public String getUpdated()
    {
      return this.updated;
    }

    public int getWordIndex()
    {
      return this.wordIndex;
    }

    public void setBook(String book)
    {
      this.book = book;
    }

    public void setOrder(int order)
    {
      this.order = order;
    }

    public void setTitle(String title)
    {
      this.title = title;
    }

    public void setTocId(String tocId)
    {
      this.tocId = tocId;
    }

    public void setTocName(String tocName)
    {
      this.tocName = tocName;
    }

    public void setUpdated(String updated)
    {
      this.updated = updated;
    }

    public void setWordIndex(int wordIndex)
    {
      this.wordIndex = wordIndex;
    }
  }
}
