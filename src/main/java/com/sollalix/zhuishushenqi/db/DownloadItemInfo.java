/*
 * Describes one image within a chapter and stores it in the DownloadItemInfo table: its URL, its
 * chapter and table-of-contents ids, its position and a download status string. The class is
 * Serializable.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "DownloadItemInfo")
public class DownloadItemInfo extends Model implements Serializable {

	@Column(name = "imageUrl")
	public String imageUrl;
	
	@Column(name = "chapterId")
	public String chapterId;
	
	@Column(name = "tocId")
	public String tocId;

	/**
	 * The field index maps to the column indx, which raw SQL must use.
	 */
	@Column(name = "indx")
	public int index;

	@Column(name = "downStatus")
	public String downStatus;//图片的下载状态
	
	
	/**
	 * The argument order is imageUrl, downStatus, tocId, index, chapterId, which differs from the
	 * field order. Swapping the two id strings still compiles.
	 */
	public DownloadItemInfo(String imageUrl, String downStatus, String tocId,
			int index, String chapterId) {
		super();
		this.imageUrl = imageUrl;
		this.downStatus = downStatus;
		this.tocId = tocId;
		this.index = index;
		this.chapterId = chapterId;
	}

	public String getDownStatus() {
		return downStatus;
	}

	public void setDownStatus(String downStatus) {
		this.downStatus = downStatus;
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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTocId() {
		return tocId;
	}

	public void setTocId(String tocId) {
		this.tocId = tocId;
	}

}
