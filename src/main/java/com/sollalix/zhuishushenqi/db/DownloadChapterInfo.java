/*
 * Holds one chapter's download entry in the DownloadChapterInfo table. It combines chapter data
 * (title, chapterId, link, page total, currency, a vip flag and an unreadable flag) with local
 * bookkeeping: list position, a downloading chapter id, a count of downloaded images and a status
 * string. itemInfoList carries the chapter's DownloadItemInfo entries but has no @Column, so it is
 * not stored with the row and has to be set again after a row is loaded. The class is
 * Serializable.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "DownloadChapterInfo")
public class DownloadChapterInfo extends Model implements Serializable{
	
	@Column(name = "title")
	private String title;
	
	@Column(name = "chapterId")
	private String chapterId;
	
	@Column(name = "partsize")
	private int partsize; // 当前章节下载的章节字数
	
	@Column(name = "totalpage")
	private int totalpage;
	
	@Column(name = "link")
	private String link;
	
	/**
	 * Starts as false until set.
	 */
	@Column(name = "unreadble")
	private boolean unreadble = false;
	
	@Column(name = "currency")
	private int currency;
	
	/**
	 * This is a boxed Boolean, so it stays null until set. Code that unboxes it must handle null.
	 */
	@Column(name = "isSelected")
	public Boolean isSelected;
	
	/**
	 * The column is named indx, not index, so raw SQL has to use indx.
	 */
	@Column(name = "indx")
	public int index;//本地自插的属性，用来表示章节在列表中的顺序

	@Column(name = "downingChapterId")
	public String downingChapterId;
	
	@Column(name = "downloadedImageNums")
	public int downloadedImageNums;//本地自插的属性， 表示已经下载的章节中已经下载的图片的数量
	
	public List<DownloadItemInfo> itemInfoList;//一个章节的DownloadItemInfo的列表
	
	@Column(name = "chapterDnldStatus")
	public String chapterDnldStatus;//本地自插的属性，表示当前章节的所有资源是否下载完毕，若下载完毕，会改变自己的状态值
	
	@Column(name = "tocId")
	public String tocId;
	
	public Boolean getSelected() {
		return isSelected;
	}

	public void setSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public int getPartsize() {
		return partsize;
	}

	public void setPartsize(int partsize) {
		this.partsize = partsize;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public boolean isUnreadble() {
		return unreadble;
	}

	public void setUnreadble(boolean unreadble) {
		this.unreadble = unreadble;
	}

	public int getCurrency() {
		return currency;
	}

	public void setCurrency(int currency) {
		this.currency = currency;
	}

	/**
	 * Declared among the accessors, but it is still a saved column like the fields above.
	 */
	@Column(name = "isVip")
	private boolean isVip;

	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getDowningChapterId() {
		return downingChapterId;
	}

	public void setDowningChapterId(String downingChapterId) {
		this.downingChapterId = downingChapterId;
	}

	public int getDownloadedImageNums() {
		return downloadedImageNums;
	}

	public void setDownloadedImageNums(int downloadedImageNums) {
		this.downloadedImageNums = downloadedImageNums;
	}

	public List<DownloadItemInfo> getItemInfoList() {
		return itemInfoList;
	}

	public void setItemInfoList(List<DownloadItemInfo> itemInfoList) {
		this.itemInfoList = itemInfoList;
	}

	public String getChapterDnldStatus() {
		return chapterDnldStatus;
	}

	public void setChapterDnldStatus(String chapterDnldStatus) {
		this.chapterDnldStatus = chapterDnldStatus;
	}

	public String getTocId() {
		return tocId;
	}

	public void setTocId(String tocId) {
		this.tocId = tocId;
	}
	
}
