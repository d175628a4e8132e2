/*
 * Keeps one reading position per book in the CloudReadRecords table, where bookId is declared
 * unique. create saves a new row from the given table-of-contents id and name, title, order, word
 * index and update-time string. get reads that row back by bookId, and deleteByBookId removes it.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

@Table(name="CloudReadRecords")
public class CloudReadRecord extends Model{

	@Column(name="bookId",unique=true)
	private String bookId;

	@Column(name="tocId")
	private String tocId;
	
	@Column(name="tocName")
	private String tocName;
	
	/**
	 * Defaults to -1, and wordIndex to 0, for records built without create.
	 */
	@Column(name="bookOrder")
	private int bookOrder = -1;
	
	@Column(name="wordIndex")
	private int wordIndex = 0;
	
	@Column(name="readTitle")
	private String readTitle;
	
	@Column(name="upDateTime")
	private String upDateTime;
	
	public static CloudReadRecord get(String bookId){
		// A null bookId returns null without running a query. Any query exception is swallowed and
		// also yields null.
		if(bookId == null)return null;
		try {
			CloudReadRecord record = new Select().from(CloudReadRecord.class).where("bookId = ?", bookId).executeSingle();
			return record;
		} catch (Exception e) {
		}
		return null;
	}
	
	public static void deleteByBookId(String bookId){
		// Unlike get, this method passes exceptions from the delete on to the caller.
		new Delete().from(CloudReadRecord.class).where("bookId = ?", bookId).execute();
	}
	
	/**
	 * Always builds and saves a new row. Because bookId is unique, a second create for the same
	 * book collides with the stored row; deleteByBookId removes that row.
	 */
	public static void create(String bookId , String tocId , String tocName , String readTitle , int bookOrder , int wordIndex , String upDateTime){
		CloudReadRecord record = new CloudReadRecord();
		record.bookId = bookId;
		record.tocId = tocId;
		record.tocName = tocName;
		record.readTitle = readTitle;
		record.bookOrder = bookOrder;
		record.wordIndex = wordIndex;
		record.upDateTime = upDateTime;
		record.save();
	}
	

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getTocId() {
		return tocId;
	}

	public void setTocId(String tocId) {
		this.tocId = tocId;
	}

	public String getTocName() {
		return tocName;
	}

	public void setTocName(String tocName) {
		this.tocName = tocName;
	}

	public int getBookOrder() {
		return bookOrder;
	}

	public void setBookOrder(int bookOrder) {
		this.bookOrder = bookOrder;
	}

	public int getWordIndex() {
		return wordIndex;
	}

	public void setWordIndex(int wordIndex) {
		this.wordIndex = wordIndex;
	}

	public String getReadTitle() {
		return readTitle;
	}

	public void setReadTitle(String readTitle) {
		this.readTitle = readTitle;
	}

	public String getUpDateTime() {
		return upDateTime;
	}

	public void setUpDateTime(String upDateTime) {
		this.upDateTime = upDateTime;
	}
	
}
