/*
 * Holds one reading-history record as an ActiveAndroid model: the class maps to the
 * ReadHistoryInfo table, and each annotated field maps to the column named in its annotation. Its
 * only behavior is plain getters and setters. Saving, loading and deleting rows go through the
 * inherited Model methods, which also supply the row id column.
 */
package com.sollalix.zhuishushenqi.db.ReadHistory;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid builds instances through the implicit no-argument constructor when it loads rows,
 * so adding a constructor with parameters means keeping a no-argument one as well.
 */
@Table(name = "ReadHistoryInfo")//表名  
public class ReadHistoryInfo extends Model {  
	
	@Column(name = "Book_Id")//小说ID
	private String Book_Id;
	@Column(name = "Source_Id")//来源ID
	private String Source_Id;
	@Column(name = "Book_Cover_Url")//封面Url
	private String Book_Cover_Url;
	@Column(name = "Book_Name")//小说名称
	private String Book_Name;
	/**
	 * Plain int with no range check; nothing here keeps it consistent with Last_ChapterTitle, so
	 * callers set both.
	 */
	@Column(name = "Last_Chapter")//记录阅读章节
	private int Last_Chapter;
	
	@Column(name="Last_Time")//已阅读时间
	private int Last_Time;
	
	@Column(name = "Author_Name")//小说作者
	private String Author_Name;
	/**
	 * Kept as free text; no date format is parsed or enforced here, unlike the int-valued
	 * Last_Time.
	 */
	@Column(name = "Last_Date")//上次阅读时间
	private String Last_Date;
	@Column(name = "Last_WordNum")//上次阅读字数
	private int Last_WordNum;
	@Column(name="Last_ChapterTitle")//上次阅读到的章节名
	private String Last_ChapterTitle;
	
	public String getBook_Id() {
		return Book_Id;
	} 
	
	public void setBook_Id(String bookId) {
		this.Book_Id = bookId;
	}
	public String getBook_Cover_Url() {
		return Book_Cover_Url;
	} 
	
	public void setBook_Cover_Url(String bookConverUrl) {
		this.Book_Cover_Url = bookConverUrl;
	}
	
	public String getBook_Name() {
		return Book_Name;
	}
	
	public void setBook_Name(String book_Name) {
		this.Book_Name = book_Name;
	}
	
	public int getLast_Chapter() {
		return Last_Chapter;
	} 
	
	public void setLast_Chapter(int lastChapter) {
		this.Last_Chapter = lastChapter;
	} 
	
	public String getAuthor_Name() {
		return Author_Name;
	} 
	
	public void setAuthor_Name(String Author_Name) {
		this.Author_Name = Author_Name;
	}

	public String getLast_Date() {
		return Last_Date;
	} 
	
	public void setLast_Date(String Last_Date) {
		this.Last_Date = Last_Date;
	}
	
	public int getLast_WordNum() {
		return Last_WordNum;
	} 
	
	public void setLast_WordNum(int Last_WordNum) {
		this.Last_WordNum = Last_WordNum;
	}
	
	public String getLast_ChapterTitle() {
		return Last_ChapterTitle;
	} 
	
	public void setLast_ChapterTitle(String Last_ChapterTitle) {
		this.Last_ChapterTitle = Last_ChapterTitle;
	}

	public String getSource_Id() {
		return Source_Id;
	}

	public void setSource_Id(String source_Id) {
		this.Source_Id = source_Id;
	}

	public int getLast_Time() {
		return Last_Time;
	}

	public void setLast_Time(int last_Time) {
		this.Last_Time = last_Time;
	}

}
